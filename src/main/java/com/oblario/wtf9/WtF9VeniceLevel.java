/*
 * Builds the Venice level. The constructor sets the files, par and best and scrolls the water
 * texture. doneDownloading loads the seagull ambient sound with a 25 to 75 volume range and starts
 * a looped water sound at 33 percent, and delete stops that loop before the base cleanup. updateAi
 * is empty, so this level adds no timed effects.
 */
package com.oblario.wtf9;

import com.pelvano.lgengineonezero.LgObject;
import com.pelvano.lgengineonezero.LgSound;
import com.pelvano.lgengineonezero.LgTexture;

public class WtF9VeniceLevel
        extends WtF9Level
{
    public static final int PAR = 3;
    public LgSound waterLoop;

    public void updateAi()
    {
    }

    public void doneDownloading()
    {
// toggle on ambient sounds
        iAmbientVolumeLo = 25;
        iAmbientVolumeHi = 75;
        defaultAmbientSound = getResources().loadSound( "res/hole5/sounds/seagull.wwv" );
        defaultAmbientSound.waitUntilLoaded();
        // toggle on water loops
        waterLoop = getResources().loadSound( "res/common/sounds/water.wwv" );
        waterLoop.waitUntilLoaded();
        waterLoop.setVolumePercent( 33.0F );
        addLoopedSound( waterLoop );
        startLoopedSounds();
    }

    public WtF9VeniceLevel()
    {
        super( "Venice Canals" );

        lwdFileName = "res/hole5/hole5.lwd";

        aiFileName = "res/hole5/hole5.ai";

// load and animate water
        LgTexture water = getResources().
                loadTexture( "res/hole5/textures/water02.wjp" );
        LgObject.assert_( water != null,
                "WtF9VeniceLevel:WtF9VeniceLevel() Water object not found." );
        water.animateUv( 8.0F, 0.0F );

// number to beat
        par = PAR;
        // With par 3, best is 1, two under par.
        best = par - 2;
    }

    /**
     * waterLoop is assigned only in doneDownloading, so delete expects that method to have run.
     */
    public void delete()
    {
        waterLoop.stop();
        super.delete();
    }
}
