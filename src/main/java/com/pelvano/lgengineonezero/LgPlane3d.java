/*
 * Plane through three points stored as normal n and offset d = n·v1, so distanceTo, n·p − d, is
 * zero on the plane and isBackfaced tests its sign.
 */
package com.pelvano.lgengineonezero;

public class LgPlane3d
{

	private LgPoint3d normal;
	private double d;

	public float distanceTo(LgPoint3d point)
	{
		return (float) (normal.dot(point) - d);
	}

	public LgPlane3d(LgPoint3d v1, LgPoint3d v2, LgPoint3d v3)
	{
		LgPoint3d p1 = v2.subtract(v1);
		LgPoint3d p2 = v3.subtract(v1);
		normal = p1.unitCross(p2);
		d = normal.dot(v1);
	}

	public LgPlane3d()
	{
		this(new LgPoint3d(), new LgPoint3d(), new LgPoint3d());
	}

	public float getDistanceY(float x, float z)
	{
		// Solves n·(x, y, z) = d for y; a normal with a y of 0 divides by zero.
		return -(float) ((x * normal.getX() + z * normal.getZ() - d) / normal
				.getY());
	}

	public LgPoint3d getNormal()
	{
		return normal;
	}

	public boolean isBackfaced(LgPoint3d point)
	{
		if (distanceTo(point) >= 0)
		{
			return true;
		}
		return false;
	}
}
