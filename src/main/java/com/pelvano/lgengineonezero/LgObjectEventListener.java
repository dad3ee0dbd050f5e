package com.pelvano.lgengineonezero;

/**
 * Subclasses override doDelete. The base class does nothing.
 */
public abstract class LgObjectEventListener
{
	// One function: doDelete().
	public void doDelete()
	{
		
		//Default implementation does nothing.
	}
	
}
