package com.pelvano.lgengineonezero;

public class LgMath
{
	public static final float PI = (float)Math.PI;
	
	// Some epsilon for testing against 0.
	public static final float FTOL = 0.0005f;

	/**
	 * A zero argument returns infinity, not an error.
	 */
	public static final double inverse(double val)
	{
		return (1 / val);
	}

	// Performs a sine operation on an angle specified in degrees

	public static final float sin(float deg)
	{
		return (float) Math.sin(degToRad(deg));
	}

	// Returns the arc cosine in degrees
	public static final float acos(float cosine)
	{
		return radToDeg((float) Math.acos(cosine));
	}

	// Converts an angle in radians to degrees
	public static final float radToDeg(float rad)
	{
		return (180 * rad / PI);
	}

	// Converts an angle in degrees to radians
	public static final float degToRad(float deg)
	{
		return (deg * PI / 180);
	}

	/**
	 * Test a real value against 0 (effectively tests against 0 +/- FTOL)
	 */
	public static final boolean isZero(float a)
	{
		// The bounds are exclusive. For example, 0.0005 itself is not zero.
		if(a > -FTOL && a < FTOL)
		{
			return true;
		}
		else
		{
			return false;
		}
			
	}
	
	// Performs a cosine operation on an angle specified in degrees

	public static final float cos(float deg)
	{
		return (float) Math.cos(degToRad(deg));
	}

}
