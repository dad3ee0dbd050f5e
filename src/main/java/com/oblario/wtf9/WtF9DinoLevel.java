/*
 * Sets up the dinosaur hole with par 5 and best 3, and adds random idle motion to two animated
 * models. Each AI update has about a 1 in 200 chance to play the arms animation and about a 1 in
 * 150 chance to play the head animation with a roar, and neither can restart while it is still
 * playing.
 */
package com.oblario.wtf9;

import com.pelvano.lgengineonezero.Lg3dObject;
import com.pelvano.lgengineonezero.LgMaterial;
import com.pelvano.lgengineonezero.LgObject;
import com.pelvano.lgengineonezero.LgSound;

//-----------------------------------------------------------------------------
public class WtF9DinoLevel extends WtF9Level
{
	public static final int PAR = 5;

	public Lg3dObject arms;
	public Lg3dObject head;

	public LgSound dinoSound;

	//-------------------------------------------------------------------------
	public WtF9DinoLevel()
	{
		super("Dinoworld");
		lwdFileName = "res/hole9/hole9.lwd";
		aiFileName = "res/hole9/hole9.ai";
		par = PAR;
		best = 3;
	}

	//-------------------------------------------------------------------------
	public void updateAi()
	{
		super.updateAi();
		if (false == arms.isAnimationPlaying())
		{
			// The remainder equals 1 for about one draw in 200, so the arms move on average once
			// every 200 idle updates.
			if (Math.abs(LgObject.getEngine().getRandom().nextInt()) % 200 == 1)
			{
				arms.playAnimation(0, 100, false, 30);
			}
		}

		if (false == head.isAnimationPlaying())
		{
			if (Math.abs(LgObject.getEngine().getRandom().nextInt()) % 150 == 1)
			{
				head.playAnimation(0, 100, false, 10);
				dinoSound.play();
			}
		}
	}

	//-------------------------------------------------------------------------
	public void doneDownloading()
	{
		// Both models get the raptor material before super.doneDownloading runs. The sound is
		// loaded afterwards, and updateAi uses arms, head and dinoSound.
		arms = (Lg3dObject)getResources().fetch("dinoarmsObj", "Lg3dObject");
		arms.getModel().setMaterial((LgMaterial)getResources().fetch("raptor", "LgMaterial"));
		head = (Lg3dObject)getResources().fetch("dinoheadObj", "Lg3dObject");
		head.getModel().setMaterial((LgMaterial)getResources().fetch("raptor", "LgMaterial"));
		super.doneDownloading();
		dinoSound = getResources().loadSound("res/hole9/sounds/dino1.wwv");
	}
}
