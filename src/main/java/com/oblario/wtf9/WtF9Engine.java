/*
 * Builds the game's main state machine only when the base engine's create succeeds, and passes
 * that result back to the caller.
 */
package com.oblario.wtf9;

import com.pelvano.lgengineonezero.LgEngine;
import com.pelvano.lgengineonezero.LgFsm;

//-----------------------------------------------------------------------------
public class WtF9Engine extends LgEngine
{
	private LgFsm mainFsm;

	public boolean create(Object wtObject)
	{
		boolean bOk = super.create(wtObject);
		if (bOk)
		{
			mainFsm = new WtF9Main();
		}
		return bOk;
	}

}
