// Stand-in for the OblaRio 3D web driver plug-in, which cannot be had: it draws no 3D.
package oblario.webdriver;

/**
 * An orientation as a rotation of getAngle() degrees about the axis (getX, getY, getZ).
 */
public class WTOrientation3D extends WTVector3D
{
	private float angle;

	WTOrientation3D(float x, float y, float z, float angle)
	{
		super(x, y, z);
		this.angle = angle;
	}

	public float getAngle() { return angle; }
}
