package com.pelvano.lgengineonezero;

/**
 * The state machine is named by the static name field.
 */
public class LgMain extends LgFsm
{	
	private static String name = "LgMain";
	private int i = 0;
	
	public LgMain()
	{
		super(name);
	}
}
