// Stand-in for the OblaRio 3D web driver plug-in, which cannot be had: it draws no 3D.
package oblario.webdriver;

public class WTVector3D
{
	private float x, y, z;

	WTVector3D(float x, float y, float z)
	{
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public float getX() { return x; }
	public float getY() { return y; }
	public float getZ() { return z; }
}
