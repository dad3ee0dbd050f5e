/*
 * Dialog that shows a caller-supplied message with an OK button and a small close button in the
 * top-right corner. It is built like the new-game dialog, and it likewise disables WtF9DialogBar
 * while open. OK, the close button and releasing Escape all close the dialog through
 * internalDelete and then call the empty doOk hook.
 */
package com.oblario.wtf9;

import java.awt.event.KeyEvent;

import com.pelvano.lgengineonezero.LgDialogFsm;

public class WtF9OkDialog extends LgDialogFsm
{
	private static final String name = "WtF9OkDialog";
	private String message;
	
	public WtF9OkDialog(String amessage)
	{
		super(name);
		
		message = amessage;	

		defaultBackTexture = getResources().loadTexture("res/common/textures/dialogback.wpg");
		defaultButtonUpTexture = getResources().loadTexture("res/common/textures/shortbutton.wpg");
		defaultFont = getResources().loadFont("res/common/smallfont.lff");			
		highlightFont = getResources().loadFont("res/common/fontsmallcol.lff");
	
		dialogBorderX = 11;
		dialogBorderY = 11;
		dialogPadding = 5;
		dialogWidth = 350;
		dialogHeight = 235;
		
		createDialog(0,0,dialogWidth,dialogHeight, true, defaultBackTexture);
		setStealInput(true);
		
		// The message is drawn once at construction.
		defaultFont.print(getOverlay(), 24, 24, message, 321, true, 1.0f);
		
		CloseButton closeButton = new CloseButton();
		closeButton.createButton();
		OkButton okButton = new OkButton();
		okButton.createButton();
		defaultButtonSound = getResources().loadSound("res/common/sounds/click.wwv");
		
		WtF9DialogBar.bEnabled = false;
	}
	
	public boolean keyboardEvent(int key, boolean bPressed)
	{
		// Only an Escape release closes here, and every other key event goes to the base handler.
		if (key == KeyEvent.VK_ESCAPE && !bPressed)
		{
			internalDelete();
			doOk();
		}
		else
			super.keyboardEvent(key, bPressed);
		
		// Whichever branch ran, the result is false while the dialog still reports stealing input,
		// and true otherwise.
		if(isStealInput())
		{
			return false;
		}		
		return true;
	}
	
	public void internalDelete()
	{
		WtF9DialogBar.bEnabled = true;
		delete();
	}
	
	public void doOk()
	{}
	
	public class OkButton extends LgFsmButton
	{
		public void doPressed()
		{
			super.doPressed();
			internalDelete();
			
			doOk();
		}
	
		public OkButton()
		{
			buttonUpTexture = defaultButtonUpTexture;
			buttonLabel = "OK";
			// 120 + 110 = 230, leaving 120 pixels on the right, so OK is centred.
			buttonX = 120;
			buttonY = 176;
			buttonWidth = 110;
			buttonHeight = 35;
		}
	}
	
	public class CloseButton extends LgFsmButton
	{
		public void doPressed()
		{
			super.doPressed();
			internalDelete();	
			doOk();	
		}
	
		public CloseButton()
		{
			// No texture or label is set, and at x 337 with width 12 it ends at 349, just inside
			// the dialog edge.
			buttonLabel = "";
			buttonX = 337;
			buttonY = 1;
			buttonWidth = 12;
			buttonHeight = 12;
		}
	}
}
