package com.pelvano.lgengineonezero;

/**
 * A mouse event as the engine hands it to its input listeners. Types: 1 move, 2 right button
 * down, 3 left button down, 4 right button up, 5 left button up.
 */
public class LgInputEvent
{
	private int type;
	private int x;
	private int y;
	/**
	 * lastY has a setter only.
	 */
	private int lastX;
	private int lastY;
	private boolean bLeftButtonDown = false;
	private boolean bRightButtonDown = false;

	/**
	 * Position and button flags start at 0 and false; they are set after construction.
	 */
	public LgInputEvent(int type)
	{
		this.type = type;
	}

	public int getType()
	{
		return type;
	}

	public int getX()
	{
		return x;
	}

	public void setX(int x)
	{
		this.x = x;
	}

	public int getY()
	{
		return y;
	}

	public void setY(int y)
	{
		this.y = y;
	}

	public int getLastX()
	{
		return lastX;
	}

	public void setLastX(int lastX)
	{
		this.lastX = lastX;
	}

	public void setLastY(int lastY)
	{
		this.lastY = lastY;
	}

	public boolean isLeftButtonDown()
	{
		return bLeftButtonDown;
	}

	public void setLeftButtonDown(boolean bDown)
	{
		bLeftButtonDown = bDown;
	}

	public void setRightButtonDown(boolean bDown)
	{
		bRightButtonDown = bDown;
	}
}
