/*
 * Base listener with empty ball callbacks; subclasses override doWin or doStopRolling.
 */
package com.oblario.wtf9;

import com.pelvano.lgengineonezero.LgObjectEventListener;

class WtF9BallEventListener extends LgObjectEventListener {
	public void doWin(WtF9BallEvent e) {}
	public void doStopRolling(WtF9BallEvent e) {}
}
