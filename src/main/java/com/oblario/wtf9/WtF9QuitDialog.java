/*
 * Asks the player to confirm quitting by showing a fixed message with Yes and No buttons. The
 * constructor loads resources, creates the 350 by 235 dialog, prints the message onto its overlay,
 * registers both buttons and turns off WtF9DialogBar. Yes, No and a released Escape all call
 * internalDelete, which removes the dialog and re-enables the bar. Yes then asks the engine to
 * quit, while No and Escape call doCancel.
 */
package com.oblario.wtf9;

import java.awt.event.KeyEvent;

import com.pelvano.lgengineonezero.LgDialogFsm;
import com.pelvano.lgengineonezero.LgObject;

public class WtF9QuitDialog extends LgDialogFsm
{
	private static final String name = "WtF9QuitDialog";
	private String message = "Do you want to quit the current game?";

	// **************************************
	//
	// WtF9QuitDialog()
	//
	// **************************************
	public WtF9QuitDialog()
	{
		super( name );

		// create a dialog with a rectangular background
		defaultBackTexture = getResources().
				loadTexture( "res/common/textures/dialogback.wpg" );
		defaultButtonUpTexture = getResources().
				loadTexture( "res/common/textures/shortbutton.wpg" );
		defaultFont = getResources().loadFont( "res/common/smallfont.lff" );
		highlightFont = getResources().loadFont( "res/common/fontsmallcol.lff" );
		dialogBorderX = 11;
		dialogBorderY = 11;
		dialogPadding = 5;
		dialogWidth = 350;
		dialogHeight = 235;
		createDialog( 0, 0, dialogWidth, dialogHeight,
				true, defaultBackTexture );
		setStealInput( true );
		defaultFont.print( getOverlay(), 24, 24, message, 321, true, 1.0F );
		LgFsmButton yesButton = new YesButton();
		yesButton.createButton();
		LgFsmButton noButton = new NoButton();
		noButton.createButton();

		defaultButtonSound = getResources().
				loadSound( "res/common/sounds/click.wwv" );

		WtF9DialogBar.bEnabled = false;
	}

	public class YesButton extends LgFsmButton
	{
		public YesButton()
		{
			super();
			buttonUpTexture = defaultButtonUpTexture;
			buttonLabel = "Yes";
			// The two 110-wide buttons sit at x 48 and 192. That leaves 48 pixels on each side
			// (350 - 302 = 48) and 34 pixels between them.
			buttonX = 48;
			buttonY = 176;
			buttonWidth = 110;
			buttonHeight = 35;
		}

		public void doPressed()
		{
			super.doPressed();
			// The dialog is removed and the bar restored before the engine is told to quit.
			internalDelete();
			LgObject.getEngine().quit();
		}
	}

	public class NoButton extends LgFsmButton
	{
		public NoButton()
		{
			super();
			buttonUpTexture = defaultButtonUpTexture;
			buttonLabel = "No";
			buttonX = 192;
			buttonY = 176;
			buttonWidth = 110;
			buttonHeight = 35;
		}

		public void doPressed()
		{
			super.doPressed();
			internalDelete();
			doCancel();
		}
	}

	// **************************************
	//
	// keyboardEvent()
	//
	// **************************************  
	public boolean keyboardEvent( int key, boolean pressed )
	{
		// A released Escape behaves like No. Returning false marks the key as handled, and any
		// other key goes to the base class.
		if( ( key == KeyEvent.VK_ESCAPE ) && ( pressed == false ) )
		{
			internalDelete();
			doCancel();
			return ( false );
		}
		return ( super.keyboardEvent( key, pressed ) );
	}

	public void internalDelete()
	{
		delete();
		WtF9DialogBar.bEnabled = true;
	}

	public void doOk()
	{
	}

	// **************************************
	//
	// doCancel()
	//
	// **************************************  
	public void doCancel()
	{
	}
}
