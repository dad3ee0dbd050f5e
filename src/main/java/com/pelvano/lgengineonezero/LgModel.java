/*
 * Drives a webdriver model, loaded from a file or built as a box, for animation, opacity, scale
 * and textures. The static helpers instead take a scene-graph group as Object and read or set its
 * position, orientation, visibility and parent links. Building a file model also applies a
 * registered material whose name matches the file name, if one exists.
 */
package com.pelvano.lgengineonezero;

import oblario.webdriver.WTBitmap;
import oblario.webdriver.WTContainer;
import oblario.webdriver.WTGroup;
import oblario.webdriver.WTModel;
import oblario.webdriver.WTVector3D;

/**
 * Wraps a OblaRio model. The static helpers act on any WTGroup instance passed as Object, and
 * each one casts it.
 */
public class LgModel extends LgObject 
{
	public static final String TYPE = "LgModel";
	private WTModel wtModelData;
	/**
	 * Last opacity sent, on the 0 to 255 scale; starting at 255 lets setOpacity skip calls that
	 * change nothing.
	 */
	private int currentOpacity = 255;
	/**
	 * Extents are set only for boxes, so file models report zeros from getExtents.
	 */
	private float xExtents;
	private float yExtents;
	private float zExtents;

	public LgModel(String fileName) 
	{
		super(fileName, TYPE);
		wtModelData = getEngine().getWt().createModel(fileName);
		
		String file = LgFile.getFileNameFromPath(fileName);
		int fileExtension = file.indexOf('.');
		// The material name is the returned file name up to its first dot, so tree.v2.x gives
		// tree.
		String materialName = file.substring(0, fileExtension);
		LgMaterial mat = 
			(LgMaterial)getResources().fetch(materialName, LgMaterial.TYPE);
		if(mat != null)
		{
			setMaterial(mat);
		}
	}

	/**
	 * Create a box as a model with the given extents.
	 */
	public LgModel(String name, float xExtent, float yExtent, float zExtent)
	{
		super(name, TYPE);
		wtModelData = getEngine().getWt().createBox(xExtent, yExtent, zExtent, 5);
		xExtents = xExtent;
		yExtents = yExtent;
		zExtents = zExtent;
	}
	public Object getModelData()
	{
		return wtModelData;
	}

	public static final void setParent(Object instance, Lg3dObject parent)
	{
		WTGroup wtGroup = (WTGroup) instance;
		// A null parent leaves the group unattached without error.
		if (parent != null)
		{
			WTGroup wtGroupParent = (WTGroup) parent.getInstance();
			wtGroupParent.addObject(wtGroup);
		}
	}


	public static final void setLookAt(Object instance, Object lookAt)
	{
		WTGroup wtGroup = (WTGroup) instance;
		wtGroup.setLookAt((WTContainer)lookAt);
	}

public void setScale(float sx, float sy, float sz)
{
	wtModelData.setScale(sx, sy, sz);
}
	public void stopAnimation()
	{
		wtModelData.stopDxAnimation();
	}

	/**
	 * Set the opacity as a floating point number from 0 to 1
	 */
	public void setOpacity(float opacity)
	{
		// The cast truncates: 0.5 gives 127, and 1.0 gives 255, which equals the initial value, so
		// the driver is not called.
		int iOpacity = (int)(opacity * 255);
		if(iOpacity != currentOpacity)
		{
			currentOpacity = iOpacity;
			wtModelData.setOpacity(currentOpacity);
		}
	}

	public static final void setRotation(Object instance, LgAngleAxis3d orientation)
	{
		WTGroup wtGroup = (WTGroup) instance;
		wtGroup.setOrientation(orientation.getAxis().getX(), orientation.getAxis().getY(), orientation
				.getAxis().getZ(), orientation.getAngle());
	}

	public static final LgAngleAxis3d getRotation(Object instance)
	{
		WTGroup wtGroup = (WTGroup) instance;
		return new LgAngleAxis3d(wtGroup.getOrientation().getAngle(), 
				new LgPoint3d(wtGroup.getOrientation().getX(),
				wtGroup.getOrientation().getY(), 
				wtGroup.getOrientation().getZ()));
	}

	public static final void detachParent(Object instance, Lg3dObject parent)
	{
		WTGroup wtGroup = (WTGroup) instance;
		if (parent != null)
		{
			WTGroup wtGroupParent = (WTGroup) parent.getInstance();
			wtGroupParent.removeObject(wtGroup);
		}
	}

	public boolean isAnimationPlaying()
	{
		return wtModelData.isDxAnimationPlaying();
	}

	public static final LgPoint3d getForwardVector(Object instance)
	{
		WTGroup wtGroup = (WTGroup) instance;
		return new LgPoint3d(wtGroup.getOrientationVector().getX(),
				wtGroup.getOrientationVector().getY(), 
				wtGroup.getOrientationVector().getZ());
		
	}

	public static final void setForwardVector(Object instance, LgPoint3d vector)
	{
		WTGroup wtGroup = (WTGroup) instance;
		// Reuses the group's current up vector so only the facing direction changes.
		WTVector3D upVector = wtGroup.getOrientationUp();
		wtGroup.setOrientationVector(vector.getX(), vector
				.getY(), vector.getZ(), upVector.getX(), upVector.getY(), upVector.getZ());
	}

	public void playAnimation(int startFrame, int endFrame, boolean bLoop, int speed)
	{
		// Clamps to the animation length: frames 10 to 500 of a 300-frame animation play 10 to
		// 300, starting at frame 10.
		endFrame = Math.min(endFrame, wtModelData.getDxAnimationLength());
		wtModelData.setDxAnimationTime(startFrame);
		wtModelData.playDxAnimation(startFrame, endFrame, bLoop, true);
		wtModelData.setDxAnimationRate(speed);
	}

	public static final void setPosition(Object instance, float x, float y, float z)
	{ 
		WTGroup wtGroup = (WTGroup) instance;
		wtGroup.setPosition(x, y, z);
	}

	public static final void setPosition(Object instance, LgPoint3d point)
	{
		setPosition(instance, point.getX(), point.getY(), point.getZ());
	}

	public static final LgPoint3d getPosition(Object instance)
	{
		WTGroup wtGroup = (WTGroup) instance;
		// Returns a new point, so changing it does not move the group.
		return new LgPoint3d(wtGroup.getAbsolutePosition().getX(),
				wtGroup.getAbsolutePosition().getY(), wtGroup.getAbsolutePosition().getZ());
	}

	public LgPoint3d getExtents()
	{
		return new LgPoint3d(xExtents, yExtents, zExtents);
	}

	public static final void setVisibility(Object instance, boolean bVisible)
	{
		WTGroup wtGroup = (WTGroup) instance;
		wtGroup.setVisible(bVisible);
	}
	
	public void delete()
	{
		// Drops the driver model before the base class purges the resource; calls made afterwards
		// hit a null model.
		wtModelData = null;
		super.delete();
	}

	public void setPartMaterial(String part, LgMaterial material)
	{
		// Only a material with a diffuse texture changes anything; its texture data is cast to
		// WTBitmap.
		if(material.getDiffuseTexture() != null)
		{
			wtModelData.setTexture((WTBitmap)material.getDiffuseTexture().getTextureData(), part);
		}
	}

	public void setMaterial(LgMaterial material)
	{
		if(material.getDiffuseTexture() != null)
		{
			wtModelData.setTexture((WTBitmap)material.getDiffuseTexture().getTextureData());
		}
		
	}

	public static final void addRotation(Object instance, LgAngleAxis3d rotation)
	{
		WTGroup wtGroup = (WTGroup) instance;
		// Calls the group's setRotation, whereas the static setRotation above sets the orientation
		// through setOrientation.
		wtGroup.setRotation(rotation.getAxis().getX(), rotation.getAxis().getY(), rotation
				.getAxis().getZ(),rotation.getAngle());
	}
	
}
