/*
 * Sets up the castle hole: the constructor names its level and AI files and sets par to 3 and best
 * to 2, and doneDownloading adds the scene pieces. That method animates a water texture, links six
 * teleporter pairs, loops the tower flag animation and loads the horse sounds, waiting for each
 * sound to load. updateAi tries the neigh first and the gallop only when the neigh check returns
 * false, so at most one of the two is triggered per update.
 */
package com.oblario.wtf9;

import com.pelvano.lgengineonezero.Lg3dObject;
import com.pelvano.lgengineonezero.LgObject;
import com.pelvano.lgengineonezero.LgSound;
import com.pelvano.lgengineonezero.LgTexture;

public class WtF9KnightsLevel extends WtF9Level
{
    public static final int PAR = 3;
public void updateAi() {
    	super.updateAi();
    	if (soundCheck(this.neighSound, 25, 50) == false)
    		soundCheck(this.gallopSound, 25, 75);    	
    }
    
    private LgSound neighSound;
    private LgSound gallopSound;
    
    /**
     * Row i pairs an entry object at [i][0] with its exit at [i][1]; the six rows match the six
     * pairs fetched in doneDownloading.
     */
    private Lg3dObject teleporterArray[][] = new Lg3dObject[6][2];
    
    public void doneDownloading() {
        super.doneDownloading();
        
        LgTexture water = getResources().loadTexture("res/hole6/textures/water02.wjp");
        water.animateUv(5.0F, 5.0F);
        
        // Entry objects are named Teleporter1 to Teleporter6, and each exit's name is its entry's
        // name plus Out.
        teleporterArray[0][0] = (Lg3dObject)getResources().fetch("Teleporter1", "Lg3dObject");
        teleporterArray[1][0] = (Lg3dObject)getResources().fetch("Teleporter2", "Lg3dObject");
        teleporterArray[2][0] = (Lg3dObject)getResources().fetch("Teleporter3", "Lg3dObject");
        teleporterArray[3][0] = (Lg3dObject)getResources().fetch("Teleporter4", "Lg3dObject");
        teleporterArray[4][0] = (Lg3dObject)getResources().fetch("Teleporter5", "Lg3dObject");
        teleporterArray[5][0] = (Lg3dObject)getResources().fetch("Teleporter6", "Lg3dObject");        
        
        teleporterArray[0][1] = (Lg3dObject)getResources().fetch("Teleporter1Out", "Lg3dObject");
        teleporterArray[1][1] = (Lg3dObject)getResources().fetch("Teleporter2Out", "Lg3dObject");
        teleporterArray[2][1] = (Lg3dObject)getResources().fetch("Teleporter3Out", "Lg3dObject");
        teleporterArray[3][1] = (Lg3dObject)getResources().fetch("Teleporter4Out", "Lg3dObject");
        teleporterArray[4][1] = (Lg3dObject)getResources().fetch("Teleporter5Out", "Lg3dObject");
        teleporterArray[5][1] = (Lg3dObject)getResources().fetch("Teleporter6Out", "Lg3dObject");
        
        // Each pair is asserted non-null before the array goes to addTeleporters with a count of
        // 6, the number of rows filled above.
        LgObject.assert_(teleporterArray[0][0] != null && teleporterArray[0][1] != null, "WtF9KnightsLevel:doneDownloading() Object missing.");
        LgObject.assert_(teleporterArray[1][0] != null && teleporterArray[1][1] != null, "WtF9KnightsLevel:doneDownloading() Object missing.");
        LgObject.assert_(teleporterArray[2][0] != null && teleporterArray[2][1] != null, "WtF9KnightsLevel:doneDownloading() Object missing.");
        LgObject.assert_(teleporterArray[3][0] != null && teleporterArray[3][1] != null, "WtF9KnightsLevel:doneDownloading() Object missing.");
        LgObject.assert_(teleporterArray[4][0] != null && teleporterArray[4][1] != null, "WtF9KnightsLevel:doneDownloading() Object missing.");
        LgObject.assert_(teleporterArray[5][0] != null && teleporterArray[5][1] != null, "WtF9KnightsLevel:doneDownloading() Object missing.");
        addTeleporters(teleporterArray, 6, 0.36F);
                 
        // Requires an object named towerflagObj in the loaded resources, and the assertion fires
        // otherwise.
        Lg3dObject flags = (Lg3dObject)getResources().fetch("towerflagObj", "Lg3dObject");
        LgObject.assert_(flags != null, "WtF9KnightsLevel:WtF9KnightsLevel() Can't locate flags to animate.");
        flags.playAnimation(0, 1000, true, 15);
        
        // Both sounds are waited on here, so this method returns only once they have loaded.
        neighSound = getResources().loadSound("res/hole6/sounds/horse.wwv");
        neighSound.waitUntilLoaded();
        
        gallopSound = getResources().loadSound("res/hole6/sounds/gallop.wwv");
        gallopSound.waitUntilLoaded();
    }

    public WtF9KnightsLevel()
    {
        super("The Castle");
        
        lwdFileName = "res/hole6/hole6.lwd";
        aiFileName = "res/hole6/hole6.ai";
        
        par = PAR;
        best = PAR - 1;
    }
}
