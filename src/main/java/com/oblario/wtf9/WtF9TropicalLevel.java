/*
 * Builds the tropical level. The constructor sets the level and AI files, par and best, and
 * scrolls the water texture. doneDownloading loads the ambient and wave sounds and starts the
 * looped water sound. updateAi plays the wave crash at random intervals measured from startTime,
 * and delete stops the water loop before the base cleanup.
 */
package com.oblario.wtf9;

import com.pelvano.lgengineonezero.LgObject;
import com.pelvano.lgengineonezero.LgSound;
import com.pelvano.lgengineonezero.LgTexture;

public class WtF9TropicalLevel
        extends WtF9Level
{
    public static final int PAR = 3;
    public LgSound waveSound;
    public LgSound conchSound;
    public LgSound waterLoop;

    /**
     * This is set when the level object is built, and updateAi treats it as the time of the last
     * wave crash.
     */
    public long startTime = LgObject.getEngine().getCurrentTime();

    public void updateAi()
    {
        long currentTime = LgObject.getEngine().getCurrentTime();
        if( currentTime < startTime ) // keep the elapsed time from going negative
        {
            long tempTime = startTime;
            startTime = currentTime;
            currentTime = tempTime;
        }
        // Nothing plays for 4000 ms after a crash. After that, a random value folded into 0..999
        // is compared with the milliseconds past that mark, so the chance per call grows. For
        // example, at 4500 ms elapsed deltaTime is 500 and about half of the draws hit; from 5000
        // ms on, every call plays.
        if( currentTime - startTime >= 4000 )
        {
            long deltaTime = ( currentTime - startTime - 4000 );
            if( Math.abs( LgObject.getEngine().getRandom().nextInt() % 1000 ) < deltaTime )
            {
                // Volume falls between 25 and 99 percent: abs folds the remainder modulo 75 into
                // 0 to 74, plus 25.
                waveSound.setVolumePercent( Math.abs( LgObject.getEngine().
                        getRandom().nextInt() % 75 ) + 25 );
                waveSound.play();
                // Resetting to now restarts the 4000 ms quiet period.
                startTime = currentTime;
            }
        }
    }

    /**
     * waveSound and waterLoop are assigned only here, and updateAi and delete both use them, so
     * this has to run first.
     */
    public void doneDownloading()
    {
// toggle on ambient sounds
        iAmbientVolumeLo = 50;
        iAmbientVolumeHi = 100;

        defaultAmbientSound = getResources().loadSound( "res/hole4/sounds/conchlong.wwv" );
        defaultAmbientSound.waitUntilLoaded();

// toggle on wave sounds
        waveSound = getResources().
                loadSound( "res/hole4/sounds/wavecrash.wwv" );
        waveSound.waitUntilLoaded();

// toggle on water loops
        waterLoop = getResources().loadSound( "res/common/sounds/falls.wwv" );
        waterLoop.waitUntilLoaded();
        waterLoop.setVolumePercent( 33.0F );
        addLoopedSound( waterLoop );
        startLoopedSounds();

    }

    public WtF9TropicalLevel()
    {
        super( "Tropical Paradise" );

        lwdFileName = "res/hole4/hole4.lwd";

        aiFileName = "res/hole4/hole4.ai";

// load and animate water
        LgTexture water = getResources().
                loadTexture( "res/hole4/textures/water.wjp" );
        LgObject.assert_( water != null,
                "WtF9JapaneseLevel:WtF9JapaneseLevel() Water object not found." );
        water.animateUv( 0.0F, 30.0F );

// number to beat
        par = PAR;
        // With par 3, best is 2.
        best = par - 1;
    }

    public void delete()
    {
        waterLoop.stop();
        super.delete();
    }

}
