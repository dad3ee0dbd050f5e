/*
 * Builds the options dialog that flips the engine-wide sound and point-light switches. The
 * constructor lays out the panel, prints its title and creates the OK, sound and lights buttons;
 * each toggle flips its static switch, relabels itself from the new value and redraws. OK and a
 * released Escape both go through internalDelete, which re-enables the dialog bar disabled at
 * construction, and then open a new main menu.
 */
package com.oblario.wtf9;

import java.awt.event.KeyEvent;

import com.pelvano.lgengineonezero.LgDialogFsm;
import com.pelvano.lgengineonezero.LgPointLight;
import com.pelvano.lgengineonezero.LgSound;

/**
 * The main menu's options: sound and point lights on or off. OK and Escape go back to the main
 * menu; the dialog bar is disabled while it is open.
 */
public class WtF9OptionsDialog extends LgDialogFsm
{
	private static final String name = "WtF9OptionsDialog";

	public WtF9OptionsDialog()
	{
		super( name );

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
		defaultFont.print( getOverlay(), 24, 24, "Options", 321, true, 1.0F );
		// OK comes first, so Enter closes the dialog.
		LgFsmButton okButton = new OkButton();
		okButton.createButton();
		LgFsmButton soundButton = new SoundButton();
		soundButton.createButton();
		LgFsmButton lightsButton = new LightsButton();
		lightsButton.createButton();

		defaultButtonSound = getResources().
				loadSound( "res/common/sounds/click.wwv" );

		// Set back to true only in internalDelete, so every way out of this dialog must pass
		// through that method or the bar stays disabled.
		WtF9DialogBar.bEnabled = false;
	}

	public class SoundButton extends LgFsmButton
	{
		public SoundButton()
		{
			super();
			buttonUpTexture = defaultButtonUpTexture;
			buttonLabel = "Sound: " + ( LgSound.isSoundOn() ? "On" : "Off" );
			buttonX = 48;
			buttonY = 96;
			buttonWidth = 110;
			buttonHeight = 35;
		}

		public void doPressed()
		{
			super.doPressed();
			LgSound.setSoundOn( !LgSound.isSoundOn() );
			// The label is read back from the switch after flipping, so it shows the value
			// actually set.
			buttonLabel = "Sound: " + ( LgSound.isSoundOn() ? "On" : "Off" );
			doRedraw();
		}
	}

	public class LightsButton extends LgFsmButton
	{
		public LightsButton()
		{
			super();
			buttonUpTexture = defaultButtonUpTexture;
			buttonLabel = "Lights: " + ( LgPointLight.isPointLightsOn() ? "On" : "Off" );
			buttonX = 192;
			buttonY = 96;
			buttonWidth = 110;
			buttonHeight = 35;
		}

		public void doPressed()
		{
			super.doPressed();
			LgPointLight.setPointLightsOn( !LgPointLight.isPointLightsOn() );
			buttonLabel = "Lights: " + ( LgPointLight.isPointLightsOn() ? "On" : "Off" );
			doRedraw();
		}
	}

	public class OkButton extends LgFsmButton
	{
		public OkButton()
		{
			super();
			buttonUpTexture = defaultButtonUpTexture;
			buttonLabel = "OK";
			buttonX = 120;
			buttonY = 176;
			buttonWidth = 110;
			buttonHeight = 35;
		}

		public void doPressed()
		{
			super.doPressed();
			// Order matters: internalDelete enables the bar, and the menu created next disables it
			// again while it is open, as the dialog tests expect.
			internalDelete();
			new WtF9MainMenuDialog();
		}
	}

	// **************************************
	//
	// keyboardEvent()
	//
	// **************************************
	public boolean keyboardEvent( int key, boolean pressed )
	{
		// Acting on the release means a press followed by a release closes the dialog once; the
		// press itself falls through to the base handler.
		if( ( key == KeyEvent.VK_ESCAPE ) && ( pressed == false ) )
		{
			internalDelete();
			new WtF9MainMenuDialog();
			// False marks the key as handled, in line with the engine's input handlers returning
			// true for events they leave alone.
			return ( false );
		}
		return ( super.keyboardEvent( key, pressed ) );
	}

	public void internalDelete()
	{
		delete();
		WtF9DialogBar.bEnabled = true;
	}
}
