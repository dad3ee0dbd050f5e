/*
 * Carries the player that raised an event and, for swings, the clamped swing magnitude, which
 * defaults to zero.
 */
package com.oblario.wtf9;

class WtF9PlayerEvent
{
	public WtF9PlayerEvent( WtF9Player player)
	{
		this.player = player;
	}

	public void setSwingMagnitude( float magnitude)
	{
		swingMagnitude = magnitude;
	}


	public float getSwingMagnitude()
	{
		return swingMagnitude;
	}

	public WtF9Player getPlayer()
	{
		return player;
	}

	private WtF9Player player;
	private float swingMagnitude = 0.0f;
}
