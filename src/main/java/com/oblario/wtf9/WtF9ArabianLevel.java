package com.oblario.wtf9;

import com.pelvano.lgengineonezero.Lg3dObject;
import com.pelvano.lgengineonezero.LgObject;
import com.pelvano.lgengineonezero.LgPoint3d;
import com.pelvano.lgengineonezero.LgSound;
import com.pelvano.lgengineonezero.LgTexture;

public class WtF9ArabianLevel extends WtF9Level
{
	public static final int PAR = 4;
	
	private LgSound			fountainSound, cricketSound;
	
	/**
	 * One teleporter pair: [0][0] is the entry and [0][1] the exit by the fountain.
	 */
	private Lg3dObject[][]  teleporterArray = new Lg3dObject[1][2];
	
	private Lg3dObject     	arrow;
	private float		   offset;
	private LgPoint3d	   startPosition;	
	
    //-------------------------------------------------------------------------
    //-------------------------------------------------------------------------
	public void updateAi()
	{
		super.updateAi();
		
		arrow.getPosition();
		
		arrow.setPosition(startPosition.getX(), startPosition.getY() + offset, startPosition.getZ());
		 
		// Each update moves the arrow 0.2 lower; after 25 steps, past -5, it jumps back to the
		// start.
		offset -= 0.2f;
		
		if (offset < -5.0f)
		{
			arrow.setPosition(startPosition);
			
			offset = 0.0f;
		}


		// ------------------------------------------------------------------------------
		// If we are close to the fountain teleporter, fade up the sound
		// ------------------------------------------------------------------------------
		// Get the ball so we can get its position
		WtF9Ball ballFsm = (WtF9Ball)getResources().fetch(WtF9Ball.name, "LgFsm");
		Lg3dObject ball = (Lg3dObject)getResources().fetch("ball", "Lg3dObject");
		LgObject.assert_(ball != null, "WtF9ForestLevel:updateAi() Ball not found.");
		LgObject.assert_(ballFsm != null, "WtF9ForestLevel:updateAi() BallFsm not found.");
		
		// Check how far from the fountain we are
		LgPoint3d ballPosition = ball.getPosition();
		// Squared distance in the XZ plane only; height is ignored.
		float distanceFromFountain = ballPosition.squaredDistanceFromXz(teleporterArray[0][1].getPosition());
		
		// Check if we are getting anywhere near this teleporter
		float newPercent = 100.0f - ((float)Math.sqrt(distanceFromFountain) * 100.0f / 150.0f);
		
		// If the volume changed enough, restart the sound at the new volume
		if (Math.abs(newPercent - fountainSound.getVolumePercent()) > 10.0f)
		{
			// Restarting only on a change over 10 points keeps the sound from restarting every
			// update.
			fountainSound.stop();
			fountainSound.setVolumePercent(newPercent);
			fountainSound.play(true, true);
		}
        
        soundCheck(cricketSound, 25, 50);
	}
		
    //-------------------------------------------------------------------------
    //-------------------------------------------------------------------------
	public void doneDownloading()
	{
		super.doneDownloading();

		// Add a teleporter
		teleporterArray[0][0] = (Lg3dObject)getResources().fetch("teleporter1", 	 "Lg3dObject");
		teleporterArray[0][1] = (Lg3dObject)getResources().fetch("teleporter1out",  "Lg3dObject");
		
		// Teleporters are added after both ends are fetched from the resources.
		addTeleporters(teleporterArray, 1, 1.0f);

		LgTexture water = getResources().loadTexture("res/hole2/textures/water.wjp");
		LgObject.assert_(water != null, "WtF9ArabianLevel:doneDownloading() Water object not found.");
		// Scrolls the water texture at 30 pixels per second along V.
		water.animateUv(0.0f, -30.0f);
                
        // Load the cricket sound
        cricketSound = getResources().loadSound("res/hole2/sounds/cricket.wwv");
		
		// Add a fountain sound
		fountainSound = getResources().loadSound("res/hole2/sounds/fountain.wwv");
		// Starts quiet until the first update sets the volume from distance.
		fountainSound.setVolumePercent(10.0f);
		
		addLoopedSound(fountainSound);

		arrow = (Lg3dObject)getResources().fetch("telarrowObj", "Lg3dObject");
		// Kept as the rest position that updateAi offsets from and resets to.
		startPosition = arrow.getPosition();

		// Started only after the looped sound has been added.
		startLoopedSounds();
	}
	
    //-------------------------------------------------------------------------
    // Constructor
    //-------------------------------------------------------------------------
	public WtF9ArabianLevel()
	{
		// Do base class constructor
		super("Arabian Desert");
		
		// Set the level data files used by this object
		lwdFileName = "res/hole2/hole2.lwd";
		aiFileName  = "res/hole2/hole2.ai";	
		
		par = PAR;
		best = 2;
	}
}
