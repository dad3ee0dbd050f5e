/*
 * Creates a state machine named LgMain and adds nothing to LgFsm.
 */
package com.pelvano.lgengineonezero;

public class LgMain extends LgFsm
{	
	private static String name = "LgMain";
	
	public LgMain()
	{
		super(name);
	}
}
