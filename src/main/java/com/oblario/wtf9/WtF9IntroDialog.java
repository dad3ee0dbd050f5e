/*
 * Shows the splash for the current hole with its number and name, plus a separate full-width
 * "Click to continue." strip near the bottom of the screen. The dialog removes itself on the
 * release of any key other than an arrow, or on a mouse event of type 5. The strip is its own
 * scene overlay, so delete removes it before the base deletion.
 */
package com.oblario.wtf9;

import java.awt.event.KeyEvent;

import com.pelvano.lgengineonezero.LgDialogFsm;
import com.pelvano.lgengineonezero.LgEngine;
import com.pelvano.lgengineonezero.LgInputEvent;
import com.pelvano.lgengineonezero.LgTexture;

public class WtF9IntroDialog extends LgDialogFsm {
    private static String name = "WtF9Intro";
    private LgTexture textOverlay;
 
    public WtF9IntroDialog()
    {
        super(name);
        
        defaultBackTexture 		= getResources().loadTexture("res/common/textures/f9splash.wpg");
        defaultButtonUpTexture 	= getResources().loadTexture("res/common/textures/buttonup.wpg");
        defaultFont 			= getResources().loadFont("res/common/smallfont.lff");
        highlightFont 			= getResources().loadFont("res/common/fontsmallcol.lff");
        
        dialogBorderX			= 0;
        dialogBorderY			= 0;
        dialogPadding			= 0;
        
        dialogWidth				= defaultBackTexture.getWidth();
        dialogHeight			= defaultBackTexture.getHeight();
        
        // Centered horizontally on a 640 pixel wide screen
        createDialog(LgEngine.SCREEN_CENTER_X - dialogWidth/2, 15, dialogWidth, dialogHeight, false, defaultBackTexture);
                        
        //Print the level name on the title space				
        defaultFont.printCentered(getOverlay(), 79, 144, "Hole " + (WtF9Main.mainFsm.getCurrentLevelIndex() + 1) + ": " + WtF9Level.level.getName(), 306, 1.0F);

        // Black is set as the chroma key colour on the dialog overlay.
        getOverlay().setChromaKey(0,0,0); 
         
        // 30 pixels tall and the full screen width, placed at y 450 so the prompt sits below the
        // dialog.
        textOverlay = getScene().createOverlay("PressAnyButtonString", LgEngine.SCREEN_WIDTH, 30, true); 
        textOverlay.setChromaKey(0,0,0);
                
        getScene().setOverlayPosition(textOverlay, 0, 450);           
        defaultFont.printCentered(textOverlay, 0, 0, "Click to continue.", LgEngine.SCREEN_WIDTH, 1.0F);
    }
    
    public boolean keyboardEvent(int key, boolean bPressed) 
	{
		// The return value is true when the key was not handled, so arrow keys and key presses
		// (not releases) are passed on.
		boolean bNotHandled = true;		
		// Arrow keys do not dismiss the dialog
		if(key != KeyEvent.VK_LEFT && key != KeyEvent.VK_UP && key != KeyEvent.VK_RIGHT && key != KeyEvent.VK_DOWN)
		{
			if(!bPressed){
				delete();       
				bNotHandled = false;	
			}
		}		
		return bNotHandled;
	}
    
    /**
     * Always returns false, whether or not the event closed the dialog.
     */
    public boolean mouseEvent(LgInputEvent mouseEvent)
    {
	    if (mouseEvent.getType() == 5) {
	    	delete();
	    }

        return false;
    }
   
    /**
     * The prompt overlay was created on the scene separately, so it is deleted here before the
     * dialog itself.
     */
    public void delete()
    {        
    	textOverlay.delete();
    	super.delete();
    }
    
}
