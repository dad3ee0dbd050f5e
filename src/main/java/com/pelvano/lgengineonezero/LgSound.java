/*
 * Wraps an engine audio clip and plays it at a stored volume percentage, subject to a class-wide
 * sound switch. The switch turns on only when isAdpcmEnabled is true. Turning it off stops every
 * sound registered under the LgSound type.
 */
package com.pelvano.lgengineonezero;

import java.util.Enumeration;

import oblario.webdriver.WTAudioClip;

public class LgSound extends LgObject
{
	public static final String TYPE = "LgSound";
	private WTAudioClip  soundData;
	private float volumePercent = 100;
	private static final int MAX_ATTENUATION = 127;
	/**
	 * Starts false, so nothing plays until setSoundOn(true) succeeds.
	 */
	private static boolean bSoundOn = false;

	public void stop()
	{
		soundData.stop();
	}

	public static void setSoundOn( boolean bOn )
	{
		if( !bOn || !LgObject.getEngine().isAdpcmEnabled() )
		{
			bSoundOn = false;
			// fetchAllType gives null if no sound has been loaded yet.
			Enumeration e = LgEngine.engine.resources().fetchAllType(LgSound.TYPE);
			while( e != null && e.hasMoreElements() )
			{
				LgSound snd = (LgSound)e.nextElement();
				snd.stop();
			}
		}
		else
		{
			bSoundOn = true;
		}
	}

	public LgSound(String filename, boolean bIsVolatile)
	{
		super( filename, TYPE );
		if( bIsVolatile )
			soundData = LgObject.getEngine().getWt().createAudioClip(filename, 1);
		else
			soundData = LgObject.getEngine().getWt().createAudioClip(filename, 0);

		LgObject.assert_( soundData != null, "Failed to create " + filename );
	}
	public LgSound(String filename ) { this( filename, false ); }

	public float getVolumePercent()  { return( volumePercent ); }

	/**
	 * Blocks the caller, polling isLoaded with engine sleeps of 100 between checks.
	 */
	public void waitUntilLoaded()
	{
		while( !soundData.isLoaded() )
		{
			LgObject.getEngine().sleep( 100 );
		}
	}

	public static boolean isSoundOn() { return( bSoundOn ); }

	public void play(boolean bLoop, boolean bWaitToLoad )
	{
		// Calls made while sound is off are dropped, not queued; at 50 percent the clip volume is
		// (int)(1.27*50) = 63.
		if( isSoundOn() )
		{
			int iLoop = (bLoop? 1 : 0);
			int iWaitToLoad = (bWaitToLoad? 1 : 0);
			// volume is a percentage of the maximum attenuation (127)
			soundData.setVolume( (int)(1.27 * volumePercent ) );
			soundData.start(iLoop, iWaitToLoad);
		}
	}
	public void play(boolean bLoop) { play( bLoop, true ); }
	public void play()				{ play(false, true ); }
	public void setVolumePercent(float percent) 
	{
		volumePercent = percent;
	}
	
	public boolean isPlaying()
	{
		return soundData.isPlaying();
	}
	
	/**
	 * The clip is stopped after the base delete and then released.
	 */
	public void delete()
	{
		super.delete();
		soundData.stop();
		soundData = null;
	}
}
