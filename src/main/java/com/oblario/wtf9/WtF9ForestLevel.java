/*
 * Sets up the forest hole with par 3 and best 2. It registers three teleporter pairs and loads an
 * owl ambient sound and a howler sound. Each AI update drops a marker arrow from its downloaded
 * start position and snaps it back after it falls past 5 units. updateAi depends on arrow and
 * startPosition, which are only set in doneDownloading.
 */
package com.oblario.wtf9;

import com.pelvano.lgengineonezero.Lg3dObject;
import com.pelvano.lgengineonezero.LgObject;
import com.pelvano.lgengineonezero.LgPoint3d;
import com.pelvano.lgengineonezero.LgSound;

//-----------------------------------------------------------------------------
public class WtF9ForestLevel extends WtF9Level
{
	public static final int PAR = 3;

	/**
	 * There are three rows, one per pair; column 0 is the entry object and column 1 is the exit
	 * object.
	 */
	private Lg3dObject[][] teleporterArray = new Lg3dObject[3][2];
	private LgSound howlerSound;
	private Lg3dObject arrow;
	private float offset;
	private LgPoint3d startPosition;

	//-------------------------------------------------------------------------
	public WtF9ForestLevel()
	{
		super("Enchanted Forest");
		lwdFileName = "res/hole7/hole7.lwd";
		aiFileName = "res/hole7/hole7.ai";
		par = PAR;
		best = 2;
	}

	//-------------------------------------------------------------------------
	public void updateAi()
	{
		super.updateAi();
		arrow.getPosition();
		// The arrow moves 0.2 units down per call and returns to its start once offset falls below
		// -5.
		arrow.setPosition(startPosition.getX(), startPosition.getY()+offset, startPosition.getZ());
		offset-=0.2f;
		if (offset < -5.0f)
		{
			arrow.setPosition(startPosition);
			offset = 0.0f;
		}
		// The howler sound goes through soundCheck with bounds 25 and 100, the same as the ambient
		// range set at download.
		soundCheck(howlerSound, 25, 100);
	}

	//-------------------------------------------------------------------------
	public void doneDownloading()
	{
		teleporterArray[0][0] = (Lg3dObject)getResources().fetch("Teleporter1","Lg3dObject");
		teleporterArray[1][0] = (Lg3dObject)getResources().fetch("Teleporter2","Lg3dObject");
		teleporterArray[2][0] = (Lg3dObject)getResources().fetch("Teleporter3","Lg3dObject");
		teleporterArray[0][1] = (Lg3dObject)getResources().fetch("Teleporter1Out","Lg3dObject");
		teleporterArray[1][1] = (Lg3dObject)getResources().fetch("Teleporter2Out","Lg3dObject");
		teleporterArray[2][1] = (Lg3dObject)getResources().fetch("Teleporter3Out","Lg3dObject");
		LgObject.assert_(teleporterArray[0][0] != null && teleporterArray[0][1] != null, "WtF9ForestLevel:doneDownloading() Object missing.");
		// The count of 3 matches the rows filled above; the 1.0f argument is passed through
		// unchanged.
		addTeleporters(teleporterArray, 3, 1.0f);

		arrow = (Lg3dObject)getResources().fetch("telarrowObj", "Lg3dObject");
		startPosition = arrow.getPosition();

		defaultAmbientSound = getResources().loadSound("res/hole7/sounds/owl.wwv");
		// The ambient volume bounds are set before the owl sound finishes loading; the howler is
		// loaded and waited on afterwards.
		iAmbientVolumeHi = 100;
		iAmbientVolumeLo = 25;
		defaultAmbientSound.waitUntilLoaded();
		howlerSound = getResources().loadSound("res/hole7/sounds/howler.wwv");
		howlerSound.waitUntilLoaded();
	}
}
