/*
 * Confirmation dialog warning that the current game will be quit. The constructor loads its art,
 * builds a 350x235 dialog with input stealing on, prints the message and creates two buttons. It
 * also disables WtF9DialogBar until internalDelete re-enables it. Ok closes the dialog, then
 * resets scores, sets level 0 and turns game mode on. Cancel or releasing Escape closes it and
 * calls doCancel.
 */
package com.oblario.wtf9;

import java.awt.event.KeyEvent;

import com.pelvano.lgengineonezero.LgDialogFsm;

public class WtF9NewGameDialog extends LgDialogFsm
{
	private static final String name = "WtF9NewGameDialog";
	private String message;
	
	public WtF9NewGameDialog()
	{
		super(name);
		
		message = "This will quit the current game.";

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
		
		// The text is printed into the overlay once, so changing message afterwards has no visible
		// effect.
		defaultFont.print(getOverlay(), 24, 24, message, 321, true, 1.0f);
		
		YesButton yesButton = new YesButton();
		yesButton.createButton();
		NoButton noButton = new NoButton();
		noButton.createButton();

		defaultButtonSound = getResources().loadSound("res/common/sounds/click.wwv");
		
		// Every close path goes through internalDelete, which turns the bar back on.
		WtF9DialogBar.bEnabled = false;
	}

	public boolean keyboardEvent(int key, boolean bPressed)
	{
		// Escape acts like Cancel on release; its press falls through to the base handler.
		if (key == KeyEvent.VK_ESCAPE && !bPressed)
		{
			internalDelete();
			doCancel();
			return false;
		}
		else
			return super.keyboardEvent(key, bPressed);
	}
	
	public void internalDelete()
	{
		delete();
		WtF9DialogBar.bEnabled = true;
	}
	
	public void doOk()
	{}
	
	/**
	 * Empty hook run on both Escape release and Cancel, so closing is their only effect here.
	 */
	public void doCancel()
	{}
	
	public class YesButton extends LgFsmButton
	{
		public void doPressed()
		{
			super.doPressed();
			// The dialog closes and the bar is re-enabled before the new game state is set.
			internalDelete();
			
			WtF9Main.mainFsm.resetScores();
			WtF9Main.mainFsm.setLevel(0);
			WtF9Main.mainFsm.setGameMode(true);
		}
	
		public YesButton()
		{
			buttonUpTexture = defaultButtonUpTexture;
			buttonLabel = "Ok";
			// Ok spans x 48 to 158 and Cancel 192 to 302, leaving 48 pixels at each side of the
			// 350-wide dialog.
			buttonX = 48;
			buttonY = 176;
			buttonWidth = 110;
			buttonHeight = 35;
		}
	}
	
	public class NoButton extends LgFsmButton
	{
		public void doPressed()
		{
			super.doPressed();
			internalDelete();
			doCancel();	
		}
	
		public NoButton()
		{
			buttonUpTexture = defaultButtonUpTexture;
			buttonLabel = "Cancel";
			buttonX = 192;
			buttonY = 176;
			buttonWidth = 110;
			buttonHeight = 35;
		}
	}
}
