/*
 * Keeps a base 3D object and its driver light in step: position, rotation and forward-vector
 * setters update the base object first, then pass the same values to lightData, while colour and
 * on/off go to lightData only. Subclasses must assign lightData before these setters run.
 */
package com.pelvano.lgengineonezero;

import oblario.webdriver.WTLight;

public abstract class LgLight extends Lg3dObject
{
	public void setFarAttenuation(float intensity, float distance)
	{
		final float MAGIC_NUMBER = 3.0f;
		// Attenuation is 3 divided by intensity, so an intensity of 1.5 gives 2.
		lightData.setLinearAttenuation(MAGIC_NUMBER / intensity);
	}

	public void setOn(boolean bOn)
	{
		lightData.setVisible(bOn);
	}

	public static final String TYPE = "LgLight";
	protected WTLight lightData;

	public LgLight(String name, LgModel model)
	{
		super(name, model, TYPE);
		setVisibility(false);

	}

	public void setColor(int r, int g, int b)
	{
		lightData.setColor(r, g, b);
	}

	public void setRotation(LgAngleAxis3d angleAxis)
	{
		super.setRotation(angleAxis);
		lightData.setOrientation(angleAxis.getAxis().getX(), angleAxis.getAxis().getY(), angleAxis
				.getAxis().getZ(), angleAxis.getAngle());
	}

	public Object getLightData()
	{
		return lightData;
	}

	public void setForwardVector(LgPoint3d forward)
	{

		super.setForwardVector(forward);
		// The up vector is always +Y.
		lightData.setOrientationVector(forward.getX(), forward.getY(), forward.getZ(), 0, 1, 0);
	}

	public void setPosition(float x, float y, float z)
	{
		super.setPosition(x, y, z);

		lightData.setPosition(x, y, z);
	}

	public void delete()
	{
		this.getScene().destroyLight(this);
		
		lightData = null;
		super.delete();
	}

}
