/*
 * Shows a practice menu with nine level buttons, a Cancel button and a small close box, all built
 * once in the constructor. The constructor loads the textures, fonts and click sound, creates the
 * dialog, then builds and registers each button, and finally turns off WtF9DialogBar. Every way
 * out goes through internalDelete, which removes the dialog and turns the bar back on. After that,
 * a level button passes its index, from 0 to 8, to WtF9Main.mainFsm.setPracticeLevel, while Cancel
 * reopens the main menu.
 */
package com.oblario.wtf9;

import java.awt.event.KeyEvent;

import com.pelvano.lgengineonezero.LgDialogFsm;
import com.pelvano.lgengineonezero.LgTexture;

public class WtF9PracticeDialog extends LgDialogFsm
{
	private static final String name = "WtF9PracticeDialog";
	private LgTexture buttonTexture;

	// **************************************
	//
	// WtF9PracticeDialog()
	//
	// **************************************
	public WtF9PracticeDialog()
	{
		super( name );

		// create a dialog with a rectangular background
		defaultBackTexture = getResources().
				loadTexture( "res/common/textures/mainback.wpg" );
		defaultButtonUpTexture = getResources().
				loadTexture( "res/common/textures/longbutton.wpg" );
		defaultFont = getResources().loadFont( "res/common/smallfont.lff" );
		highlightFont = getResources().loadFont( "res/common/fontsmallcol.lff" );
		dialogBorderX = 11;
		dialogBorderY = 11;
		dialogPadding = 5;
		// The 470-pixel width is what centres the buttons: (470 - 220) / 2 = 125 gives the x of
		// the 220-wide level buttons, and (470 - 110) / 2 = 180 gives the x of the 110-wide Cancel
		// button.
		dialogWidth = 470;
		dialogHeight = 470;
		createDialog( 0, 0, dialogWidth, dialogHeight,
				true, defaultBackTexture );
		setStealInput( true );
		// A button's constructor only sets its texture, label and geometry, and createButton is a
		// separate call made for every button, so a new button needs both lines.
		LgFsmButton volcanoButton = new VolcanoButton();
		volcanoButton.createButton();
		LgFsmButton arabianButton = new ArabianButton();
		arabianButton.createButton();
		LgFsmButton japaneseButton = new JapaneseButton();
		japaneseButton.createButton();
		LgFsmButton tropicalButton = new TropicalButton();
		tropicalButton.createButton();
		LgFsmButton veniceButton = new VeniceButton();
		veniceButton.createButton();
		LgFsmButton knightsButton = new KnightsButton();
		knightsButton.createButton();
		LgFsmButton forestButton = new ForestButton();
		forestButton.createButton();
		LgFsmButton egyptButton = new EgyptButton();
		egyptButton.createButton();
		LgFsmButton dinoButton = new DinoButton();
		dinoButton.createButton();
		LgFsmButton cancelButton = new CancelButton();
		cancelButton.createButton();
		LgFsmButton closeButton = new CloseButton();
		closeButton.createButton();

		defaultButtonSound = getResources().
				loadSound( "res/common/sounds/click.wwv" );

		// The bar stays off while this dialog exists. internalDelete is the only place in this
		// class that turns it back on, so every exit path has to call it.
		WtF9DialogBar.bEnabled = false;
	}

	/**
	 * The level buttons share one layout: x 125, width 220, height 35, with y rising by 40 per row
	 * (38, 78, ... 358), which leaves a 5-pixel gap. The index passed to setPracticeLevel follows
	 * the row, from 0 for this top row to 8 for Dino World.
	 */
	public class VolcanoButton extends LgFsmButton
	{
		public VolcanoButton()
		{
			super();
			buttonUpTexture = defaultButtonUpTexture;
			buttonLabel = "The Volcano";
			buttonX = 125;
			buttonY = 38;
			buttonWidth = 220;
			buttonHeight = 35;
		}

		public void doPressed()
		{
			super.doPressed();
			// The dialog is removed and the bar re-enabled before the level is chosen, so
			// setPracticeLevel runs after this dialog is gone.
			internalDelete();
			WtF9Main.mainFsm.setPracticeLevel( 0 );
		}
	}

	public class ArabianButton extends LgFsmButton
	{
		public ArabianButton()
		{
			super();
			buttonUpTexture = defaultButtonUpTexture;
			buttonLabel = "Arabian Desert";
			buttonX = 125;
			buttonY = 78;
			buttonWidth = 220;
			buttonHeight = 35;
		}

		public void doPressed()
		{
			super.doPressed();
			internalDelete();
			WtF9Main.mainFsm.setPracticeLevel( 1 );
		}
	}

	public class JapaneseButton extends LgFsmButton
	{
		public JapaneseButton()
		{
			super();
			buttonUpTexture = defaultButtonUpTexture;
			buttonLabel = "Tea Garden";
			buttonX = 125;
			buttonY = 118;
			buttonWidth = 220;
			buttonHeight = 35;
		}

		public void doPressed()
		{
			super.doPressed();
			internalDelete();
			WtF9Main.mainFsm.setPracticeLevel( 2 );
		}
	}

	public class TropicalButton extends LgFsmButton
	{
		public TropicalButton()
		{
			super();
			buttonUpTexture = defaultButtonUpTexture;
			buttonLabel = "Tropical Island";
			buttonX = 125;
			buttonY = 158;
			buttonWidth = 220;
			buttonHeight = 35;
		}

		public void doPressed()
		{
			super.doPressed();
			internalDelete();
			WtF9Main.mainFsm.setPracticeLevel( 3 );
		}
	}

	public class VeniceButton extends LgFsmButton
	{
		public VeniceButton()
		{
			super();
			buttonUpTexture = defaultButtonUpTexture;
			buttonLabel = "Venice Canals";
			buttonX = 125;
			buttonY = 198;
			buttonWidth = 220;
			buttonHeight = 35;
		}

		public void doPressed()
		{
			super.doPressed();
			internalDelete();
			WtF9Main.mainFsm.setPracticeLevel( 4 );
		}
	}

	public class KnightsButton extends LgFsmButton
	{
		public KnightsButton()
		{
			super();
			buttonUpTexture = defaultButtonUpTexture;
			buttonLabel = "The Castle";
			buttonX = 125;
			buttonY = 238;
			buttonWidth = 220;
			buttonHeight = 35;
		}

		public void doPressed()
		{
			super.doPressed();
			internalDelete();
			WtF9Main.mainFsm.setPracticeLevel( 5 );
		}
	}

	public class ForestButton extends LgFsmButton
	{
		public ForestButton()
		{
			super();
			buttonUpTexture = defaultButtonUpTexture;
			buttonLabel = "Forest";
			buttonX = 125;
			buttonY = 278;
			buttonWidth = 220;
			buttonHeight = 35;
		}

		public void doPressed()
		{
			super.doPressed();
			internalDelete();
			WtF9Main.mainFsm.setPracticeLevel( 6 );
		}
	}

	public class EgyptButton extends LgFsmButton
	{
		public EgyptButton()
		{
			super();
			buttonUpTexture = defaultButtonUpTexture;
			buttonLabel = "The Pyramids";
			buttonX = 125;
			buttonY = 318;
			buttonWidth = 220;
			buttonHeight = 35;
		}

		public void doPressed()
		{
			super.doPressed();
			internalDelete();
			WtF9Main.mainFsm.setPracticeLevel( 7 );
		}
	}

	public class DinoButton extends LgFsmButton
	{
		public DinoButton()
		{
			super();
			buttonUpTexture = defaultButtonUpTexture;
			buttonLabel = "Dino World";
			buttonX = 125;
			buttonY = 358;
			buttonWidth = 220;
			buttonHeight = 35;
		}

		public void doPressed()
		{
			super.doPressed();
			internalDelete();
			WtF9Main.mainFsm.setPracticeLevel( 8 );
		}
	}

	/**
	 * This button sets no texture and an empty label. It sits in the top-right corner, spanning x
	 * 447 to 468 of the 470-wide dialog, and it only closes the dialog, without picking a level or
	 * reopening the menu.
	 */
	public class CloseButton extends LgFsmButton
	{
		public CloseButton()
		{
			super();
			buttonLabel = "";
			buttonX = 447;
			buttonY = 3;
			buttonWidth = 21;
			buttonHeight = 20;
		}

		public void doPressed()
		{
			super.doPressed();
			internalDelete();
		}
	}

	public class CancelButton extends LgFsmButton
	{
		public CancelButton()
		{
			super();
			// This button loads its own short-button texture through the outer instance, because
			// the dialog default is the long texture used by the level buttons.
			buttonUpTexture = WtF9PracticeDialog.this.getResources().
					loadTexture( "res/common/textures/shortbutton.wpg" );
			buttonLabel = "Cancel";
			buttonX = 180;
			buttonY = 398;
			buttonWidth = 110;
			buttonHeight = 35;
		}

		public void doPressed()
		{
			super.doPressed();
			internalDelete();
			// Unlike the close box and Escape, Cancel takes the player back to the main menu by
			// building a new WtF9MainMenuDialog once this one is gone.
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
		boolean bNotHandled = true;

		// Only the release of Escape is acted on; the press and all other keys go to the base
		// handler. Returning false here reports the key as handled, which matches the meaning of
		// bNotHandled.
		if( ( key == KeyEvent.VK_ESCAPE ) && ( pressed == false ) )
		{
			internalDelete();
			bNotHandled = false;
		}
		else
		{
			bNotHandled = super.keyboardEvent( key, pressed );
		}

		return ( bNotHandled );
	}

	/**
	 * This is the shared exit path: it removes the dialog and re-enables the dialog bar that the
	 * constructor switched off.
	 */
	public void internalDelete()
	{
		delete();
		WtF9DialogBar.bEnabled = true;
	}
}
