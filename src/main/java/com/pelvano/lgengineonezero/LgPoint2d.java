/*
 * Mutable 2D vector whose add and subtract return new points. length returns the dot product with
 * itself, the squared length, and squaredDistanceFrom builds on it, so (0, 0) and (3, 4) give 25.
 */
package com.pelvano.lgengineonezero;

public class LgPoint2d
{

	public float dot(LgPoint2d vector2d)
	{
		return getX() * vector2d.getX() + getY() * vector2d.getY();
	}

	public float getX()
	{
		return x;
	}

	public void setX(float x)
	{
		this.x = x;
	}

	private float x;
	private float y;

	public LgPoint2d()
	{
		x = 0;
		y = 0;
	}

	public LgPoint2d(float newx, float newy)
	{
		x = newx;
		y = newy;
	}

	public LgPoint2d add(LgPoint2d vector)
	{
		return new LgPoint2d(getX() + vector.getX(), getY() + vector.getY());
	}

	public float getY()
	{
		return y;
	}

	public void setY(float y)
	{
		this.y = y;
	}

	public float squaredDistanceFrom(LgPoint2d vector)
	{
		return (float) subtract(vector).length();
	}

	public double length()
	{
		return dot(this);
	}

	public LgPoint2d subtract(LgPoint2d point)
	{
		return new LgPoint2d(getX() - point.getX(), getY() - point.getY());
	}

}
