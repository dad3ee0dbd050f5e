/*
 * Builds the volcano level. Its constructor only sets the files, par and best; unlike the Tropical
 * and Venice levels, all texture animation and sound setup waits for doneDownloading. That method
 * first runs the base doneDownloading, then fetches and animates the smoke object, scrolls two
 * lava textures, loads the thunder sound that updateAi passes to soundCheck, and starts the lava
 * loop at 50 percent volume. delete stops that loop before the base cleanup.
 */
package com.oblario.wtf9;

import com.pelvano.lgengineonezero.Lg3dObject;
import com.pelvano.lgengineonezero.LgObject;
import com.pelvano.lgengineonezero.LgSound;
import com.pelvano.lgengineonezero.LgTexture;

// **************************************
//
// WtF9VolcanoLevel
//
// **************************************
public class WtF9VolcanoLevel
        extends WtF9Level
{
    public static final int PAR = 2;
    private LgSound thunderSound;
    private LgSound lavaLoop;

    /**
     * thunderSound is set only in doneDownloading, so this call relies on that method having run.
     */
    public void updateAi()
    {
        soundCheck( thunderSound, 30, 60 );
    }

    public void doneDownloading()
    {
        // The base doneDownloading runs before the fetch below. smokeObj is looked up by name
        // among the level's resources, and the assert fails if it is missing.
        super.doneDownloading();

// start smoke animation
        Lg3dObject smoke = ( Lg3dObject )getResources().
                fetch( "smokeObj", "Lg3dObject" );
        LgObject.assert_( smoke != null,
                "WtF9VolcanoLevel:doneDownloading() smoke object is null" );
        smoke.playAnimation( 0, 100, true, 10 );

        // load and animate lava
        LgTexture lava = getResources().
                loadTexture( "res/hole1/textures/hotlava.wjp" );
        LgObject.assert_( lava != null,
                "WtF9VolcanoLevel:WtF9VolcanoLevel() Hotlava object not found." );
        lava.animateUv( 10.0F, 10.0F );

        // load and animate lava flow
        LgTexture lavaFlow = getResources().
                loadTexture( "res/hole1/textures/lavaflow.wjp" );
        LgObject.assert_( lavaFlow != null,
                "WtF9VolcanoLevel:WtF9VolcanoLevel() Hotlava object not found." );
        lavaFlow.animateUv( 5.0F, 5.0F );

// load thunder sound
        thunderSound = getResources().
                loadSound( "res/hole1/sounds/thunder.wwv" );
        thunderSound.waitUntilLoaded();

        // start lava loops
        lavaLoop = getResources().loadSound( "res/hole1/sounds/lavaloop.wwv" );
        lavaLoop.waitUntilLoaded();
        lavaLoop.setVolumePercent( 50.0F );
        addLoopedSound( lavaLoop );
        startLoopedSounds();
    }

    public WtF9VolcanoLevel()
    {
        super( "The Volcano" );

        lwdFileName = "res/hole1/hole1.lwd";

        aiFileName = "res/hole1/hole1.ai";

        par = PAR;
        // With par 2, best is 1.
        best = par - 1;
    }

    /**
     * lavaLoop is assigned only in doneDownloading, so delete expects that method to have run.
     */
    public void delete()
    {
        lavaLoop.stop();
        super.delete();
    }
}
