/*
 * Default handlers do nothing; subclasses override only the callbacks they need.
 */
package com.oblario.wtf9;

import com.pelvano.lgengineonezero.LgObjectEventListener;

class WtF9PlayerEventListener extends LgObjectEventListener
{
	public void doSwing( WtF9PlayerEvent e)
	{
	}

	public void doWin( WtF9PlayerEvent e)
	{
	}
}
