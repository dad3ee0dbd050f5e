/*
 * Sets up the Japanese Tea Garden hole: the constructor points at its level and AI files, starts a
 * UV scroll on the water texture and sets par to 3 and best to 2. doneDownloading then links one
 * teleporter pair, loads the frog and waterfall sounds, and starts the waterfall loop at 33
 * percent volume. updateAi runs the frog sound check on each update, and delete stops the loop
 * before the base teardown.
 */
package com.oblario.wtf9;

import com.pelvano.lgengineonezero.Lg3dObject;
import com.pelvano.lgengineonezero.LgObject;
import com.pelvano.lgengineonezero.LgSound;
import com.pelvano.lgengineonezero.LgTexture;

public class WtF9JapaneseLevel extends WtF9Level
{
    private Lg3dObject teleporterArray[][] = new Lg3dObject[1][2];
    public static final int PAR = 3;
    private LgSound waterLoop;

    public void updateAi() {
    	super.updateAi();
    	soundCheck(this.frogSound, 25, 75);
    }
    private LgSound frogSound;
    
    public void doneDownloading() {
        super.doneDownloading();
        teleporterArray[0][0] = (Lg3dObject)getResources().fetch("teleporter1", "Lg3dObject");
        teleporterArray[0][1] = (Lg3dObject)getResources().fetch("teleporter1out", "Lg3dObject");
        LgObject.assert_(teleporterArray[0][0] != null && teleporterArray[0][1] != null, "WtF9ArabianLevel:doneDownloading() Object missing.");
        addTeleporters(teleporterArray, 1, 2F);
        
        frogSound = getResources().loadSound("res/hole3/sounds/frog.wwv");
        frogSound.waitUntilLoaded();
        
        waterLoop = getResources().loadSound("res/common/sounds/falls.wwv");
        waterLoop.waitUntilLoaded();
        waterLoop.setVolumePercent(33F);
        addLoopedSound(waterLoop);
        startLoopedSounds();
    }
    
    public WtF9JapaneseLevel() {
        super("Japanese Tea Garden");
        lwdFileName = "res/hole3/hole3.lwd";
        aiFileName = "res/hole3/hole3.ai";
        
        LgTexture water = getResources().loadTexture("res/hole3/textures/water.wjp");
        LgObject.assert_(water != null, "WtF9JapaneseLevel:WtF9JapaneseLevel() Water object not found.");
        water.animateUv(0F, 30F);
        
        par = PAR;
        best = PAR - 1;

    }
    
    /**
     * Relies on doneDownloading having run; before that waterLoop is null and stop would throw a
     * NullPointerException.
     */
    public void delete() {
    	waterLoop.stop();
    	super.delete();
    } 

}
