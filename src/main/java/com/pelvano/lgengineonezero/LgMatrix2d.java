/*
 * Rotation matrix built from an angle in degrees; multiply returns a new point, so 90 degrees
 * turns (1, 0) into roughly (0, 1).
 */
package com.pelvano.lgengineonezero;

public class LgMatrix2d
{
	private float[][] matrix = new float[2][2];
	
	public LgMatrix2d(float degrees)
	{
		float cosval = LgMath.cos(degrees);
		float sinval = LgMath.sin(degrees);
		matrix[0][0] = cosval;
		matrix[0][1] = -sinval;
		
		matrix[1][0] = sinval;
		matrix[1][1] = cosval;
	}
	
	public LgPoint2d multiply(LgPoint2d point)
	{
		LgPoint2d result = new LgPoint2d();
		result.setX(point.getX() * matrix[0][0] + point.getY() * matrix[0][1]);
		result.setY(point.getX() * matrix[1][0] + point.getY() * matrix[1][1]);
		return result;
	}
}
