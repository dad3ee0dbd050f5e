/*
 * Sets up the Egypt hole with par 4. On download it wires one teleporter pair, animates the water
 * texture, and loads a wind ambient sound, a lion sound and a looping water sound. Each AI update
 * moves a marker arrow down from the position captured at download and snaps it back after it
 * falls past 5 units, so doneDownloading must run before updateAi.
 */
package com.oblario.wtf9;

import com.pelvano.lgengineonezero.Lg3dObject;
import com.pelvano.lgengineonezero.LgObject;
import com.pelvano.lgengineonezero.LgPoint3d;
import com.pelvano.lgengineonezero.LgSound;
import com.pelvano.lgengineonezero.LgTexture;

//-----------------------------------------------------------------------------
public class WtF9EgyptLevel extends WtF9Level
{
	public static final int PAR = 4;

	/**
	 * Each row holds one teleporter pair: column 0 is the entry object and column 1 is the exit
	 * object.
	 */
	private Lg3dObject[][] teleporterArray = new Lg3dObject[1][2];
	private LgSound waterLoop;
	private Lg3dObject arrow;
	private LgSound lionSound;
	private float offset;
	private LgPoint3d startPosition;
	@SuppressWarnings("unused")
	private Lg3dObject clouds;

	//-------------------------------------------------------------------------
	public WtF9EgyptLevel()
	{
		super("Egypt");
		lwdFileName = "res/hole8/hole8.lwd";
		aiFileName = "res/hole8/hole8.ai";
		par = PAR;
	}

	//-------------------------------------------------------------------------
	public void updateAi()
	{
		super.updateAi();
		arrow.getPosition();
		// The arrow sits at startY + offset, and offset shrinks by 0.2 per call. After about 25
		// calls it passes -5, and the arrow resets to the start.
		arrow.setPosition(startPosition.getX(), startPosition.getY()+offset, startPosition.getZ());
		offset-=0.2f;
		if (offset < -5.0f)
		{
			arrow.setPosition(startPosition);
			offset = 0.0f;
		}
		
		soundCheck(lionSound, 50, 100);
	}

	//-------------------------------------------------------------------------
	public void doneDownloading()
	{
		teleporterArray[0][0] = (Lg3dObject)getResources().fetch("Teleporter1","Lg3dObject");
		teleporterArray[0][1] = (Lg3dObject)getResources().fetch("Teleporter1Out","Lg3dObject");
		LgObject.assert_(teleporterArray[0][0] != null && teleporterArray[0][1] != null, "WtF9EgyptLevel:doneDownloading() Object missing.");
		// Registers one pair from the array; the 2.0f argument is passed through unchanged.
		addTeleporters(teleporterArray, 1, 2.0f);

		LgTexture water = getResources().loadTexture("res/hole8/textures/water.wjp");
		LgObject.assert_(water != null, "WtF9EgyptLevel:WtF9EgyptLevel() Water object not found.");
		water.animateUv(8.0f, 0.0f);

		arrow = (Lg3dObject)getResources().fetch("telearrowObj", "Lg3dObject");
		startPosition = arrow.getPosition();

		defaultAmbientSound = getResources().loadSound("res/hole8/sounds/wind.wwv");
		// Each sound is waited on before the level continues, so later playback starts from a
		// fully loaded sound.
		defaultAmbientSound.waitUntilLoaded();
		iAmbientVolumeLo = 50;
		iAmbientVolumeHi = 100;

		lionSound = getResources().loadSound("res/hole8/sounds/lion.wwv");
		lionSound.waitUntilLoaded();

		waterLoop = getResources().loadSound("res/hole8/sounds/lappingwater.wwv");
		waterLoop.waitUntilLoaded();
		// The water loop is registered first and then started along with any other looped sounds.
		addLoopedSound(waterLoop);
		startLoopedSounds();
	}
}
