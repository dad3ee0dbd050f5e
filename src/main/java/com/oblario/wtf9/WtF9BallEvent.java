/*
 * Carries the ball that raised an event and, for stop-rolling events, whether the roll passed
 * close to the hole.
 */
package com.oblario.wtf9;

class WtF9BallEvent {
	private WtF9Ball ball;
	private boolean bWasClose = false;

	public WtF9Ball getBall() { return ball; }

	public void setWasClose(boolean bWasClose) { this.bWasClose = bWasClose; }

	public boolean wasClose() { return bWasClose; }

	public WtF9BallEvent(WtF9Ball ball) {
		this.ball = ball;
	}
}
