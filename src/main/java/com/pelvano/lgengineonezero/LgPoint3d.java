/*
 * Holds a mutable three-component float point or vector and offers vector arithmetic on it. Each
 * arithmetic method builds a new point for its result and leaves both operands unchanged. The
 * setters and copy change this point in place. Lengths and distances are built on dot, so
 * distanceFrom, length and unitize take a square root of a dot product.
 */
package com.pelvano.lgengineonezero;

public class LgPoint3d 
{
	private float x, y, z;

	public float getZ() {
		return z;
	}
	
	public void setZ(float z) {
		this.z = z;
	}
	
	public float dot(LgPoint3d p) 
	{
		return (getX() * p.getX())
				+ (getY() * p.getY())
				+ (getZ() * p.getZ());
	}

	public float getX() {
		return x;
	}

	public void setX(float x) {
		this.x = x;
	}

	public float distanceFrom(LgPoint3d p)
	{
		return (float) subtract(p).length();
	}

	/**
	 * Compares components with exact float equality, so points that differ only by rounding are
	 * reported unequal.
	 */
	public boolean isEqual(LgPoint3d p) {
		return (getX() == p.getX() && getY() == p.getY() && getZ() == p.getZ());
	}

	/**
	 * Components that LgMath.isZero reports as zero are stored as exactly 0.0f; the setters skip
	 * this step.
	 */
	public LgPoint3d(float xValue, float yValue, float zValue) {
		x = xValue;
		y = yValue;
		z = zValue;

		if (LgMath.isZero(x))
			x = 0.0f;
		if (LgMath.isZero(y))
			y = 0.0f;
		if (LgMath.isZero(z))
			z = 0.0f;
	}
	
	public LgPoint3d(double xValue, double yValue, double zValue) {
		this((float)xValue, (float)yValue, (float)zValue);
	}
	
	public LgPoint3d() {
		this(0.0f, 0.0f, 0.0f);
	}
	
	public LgPoint3d negate()
	{
		return new LgPoint3d(-getX(), -getY(), -getZ());
	}
	
	public LgPoint3d add(LgPoint3d rhs) 
	{
		return new LgPoint3d(getX() + rhs.getX(), getY()
				+ rhs.getY(),
				getZ() + rhs.getZ());

	}

	public LgPoint3d multiply(LgPoint3d rhs) {
		return new LgPoint3d(getX() * rhs.getX(), getY()
				* rhs.getY(),
				getZ() * rhs.getZ());

	}
	
	public LgPoint3d multiply(float f) {
		return new LgPoint3d(getX() * f, getY() * f, getZ() * f);
	}
	
	/**
	 * Drops the y component and measures squared distance in the x-z plane only, e.g. (1,5,2) and
	 * (4,9,6) give 9+16=25.
	 */
	public float squaredDistanceFromXz(LgPoint3d p) {
		LgPoint2d pThis = new LgPoint2d(getX(), getZ());
		LgPoint2d pToMe = new LgPoint2d(p.getX(), p.getZ());
		return pThis.squaredDistanceFrom(pToMe);
	}
	
	public double squaredLength()
	{
		return dot(this);
	}
	
	public void copy(LgPoint3d other) {
		setX(other.getX());
		setY(other.getY());
		setZ(other.getZ());
	}
	public float getY() {
		return y;
	}
	
	public void setY(float y) {
		this.y = y;
	}
	
	/**
	 * A zero-length point leaves the inverse at 0 and yields (0,0,0) rather than dividing by zero;
	 * otherwise (3,0,4), of length 5, becomes (0.6,0,0.8).
	 */
	public LgPoint3d unitize() {
		double dInverseLen = 0;
		double len = length();
		if(len > 0) 
			dInverseLen = LgMath.inverse(len);
		return new LgPoint3d(getX() * dInverseLen, getY() * dInverseLen, getZ() * dInverseLen);
	 
	}

	public float squaredDistanceFrom(LgPoint3d p) {
		LgPoint3d p2 = subtract(p);
		return (float)p2.squaredLength();
	}
	
	public double length() {
		return Math.sqrt(dot(this));
	}
	
	public LgPoint3d divide(LgPoint3d rhs) {
		return new LgPoint3d(getX() / rhs.getX(), getY()
				/ rhs.getY(),
				getZ() / rhs.getZ());

	}
	
	/**
	 * Right-handed cross product, e.g. (1,0,0) cross (0,1,0) gives (0,0,1).
	 */
	public LgPoint3d cross(LgPoint3d q) {
		return new LgPoint3d(
				(getY() * q.getZ()) - (getZ() * q.getY()),
				(getZ() * q.getX()) - (getX() * q.getZ()),
				(getX() * q.getY()) - (getY() * q.getX()));

	}
	
	public LgPoint3d unitCross(LgPoint3d q) {
		return cross(q).unitize();
	}
	
	public LgPoint3d subtract(LgPoint3d rhs) {
		return new LgPoint3d(getX() - rhs.getX(), getY()
				- rhs.getY(), getZ()
				- rhs.getZ());
	}

}
