/*
 * Builds the main menu as a 300x343 dialog that steals input, with a small close button and seven
 * labelled buttons, and it disables WtF9DialogBar while open. Every way out goes through
 * tryDelete, which re-enables the bar and deletes the menu unless bNeverClose is set. New Game,
 * Practice, Options, High Scores and Quit then open their own dialog. Help and Credits open a page
 * and never call tryDelete.
 */
package com.oblario.wtf9;

import java.awt.event.KeyEvent;

import com.pelvano.lgengineonezero.LgDialogFsm;
import com.pelvano.lgengineonezero.LgObject;
import com.pelvano.lgengineonezero.LgTexture;

public class WtF9MainMenuDialog extends LgDialogFsm
{
	private static final String name = "WtF9MainMenuDialog";
	private LgTexture buttonTexture;
	/**
	 * When true, tryDelete does nothing, so the menu stays open and WtF9DialogBar stays disabled.
	 */
	private boolean bNeverClose = false;

	/**
	 * Re-enables the bar that the constructor disabled, and only at the moment the menu is really
	 * deleted.
	 */
	void tryDelete()
	{
		if(!bNeverClose)
		{
			WtF9DialogBar.bEnabled = true;
			delete();
		}
	}

	public WtF9MainMenuDialog()
	{
		super(name);

		defaultBackTexture = getResources().loadTexture("res/common/textures/mainback.wpg");
		defaultButtonUpTexture = getResources().loadTexture("res/common/textures/longbutton.wpg");
		defaultFont = getResources().loadFont("res/common/smallfont.lff");
		highlightFont = getResources().loadFont("res/common/fontsmallcol.lff");
		
		dialogBorderX = 11;
		dialogBorderY = 11;
		dialogPadding = 5;
		dialogWidth = 300;
		dialogHeight = 343;

		createDialog(0, 0, dialogWidth, dialogHeight, true, defaultBackTexture);
		setStealInput(true);

		// Each button sets its own place in its constructor. The long buttons share x=40, width
		// 220 and height 35, stepping down 43 pixels from y=25 to y=282.
		LgFsmButton closeButton = new CloseButton();
		closeButton.createButton();

		LgFsmButton newGameButton = new NewGameButton();
		newGameButton.createButton();

		LgFsmButton practiceButton = new PracticeButton();
		practiceButton.createButton();

		LgFsmButton optionsButton = new OptionsButton();
		optionsButton.createButton();

		LgFsmButton highScoresButton = new HighScoresButton();
		highScoresButton.createButton();

		LgFsmButton helpButton = new HelpButton();
		helpButton.createButton();

		LgFsmButton creditsButton = new CreditsButton();
		creditsButton.createButton();

		LgFsmButton quitButton = new QuitButton();
		quitButton.createButton();

		defaultButtonSound = getResources().loadSound("res/common/sounds/click.wwv");
		// Stays disabled until tryDelete actually deletes this menu.
		WtF9DialogBar.bEnabled = false;
	}

	public WtF9MainMenuDialog(boolean bNeverClose)
	{
		// this() builds the whole menu first, so the flag affects only later close attempts.
		this();

		this.bNeverClose = bNeverClose;
	}

	public boolean keyboardEvent(int key, boolean bPressed)
	{
		// Escape key closes the menu
		if(key == KeyEvent.VK_ESCAPE && bPressed == false)
		{
			tryDelete();
			return false;
		}

		return super.keyboardEvent(key, bPressed);
	}

	public class CloseButton extends LgFsmButton
	{
		public CloseButton()
		{
			buttonLabel = "";
			// 14x14 at x=285 in the 300-wide dialog, so its right edge sits at 299.
			buttonX = 285;
			buttonY = 1;
			buttonWidth = 14;
			buttonHeight = 14;
		}

		public void doPressed()
		{
			super.doPressed();
			
			tryDelete();
		}
	}

	/**
	 * Button that starts a new game
	 */
	public class NewGameButton extends LgFsmButton
	{
		public NewGameButton()
		{
			buttonUpTexture = defaultButtonUpTexture;
			buttonLabel = "New Game";
			buttonX = 40;
			buttonY = 25;
			buttonWidth = 220;
			buttonHeight = 35;
		}

		public void doPressed()
		{
			super.doPressed();

			// With bNeverClose set the menu stays, and the new dialog opens while it is still up.
			tryDelete();
			new WtF9NewGameDialog();
		}
	}
	
	/**
	 * Button that gives us the practice dialog
	 */
	public class PracticeButton extends LgFsmButton
	{
		public PracticeButton()
		{
			buttonUpTexture = defaultButtonUpTexture;
			buttonLabel = "Practice";
			buttonX = 40;
			buttonY = 68;
			buttonWidth = 220;
			buttonHeight = 35;
		}

		public void doPressed()
		{
			super.doPressed();

			tryDelete();
			new WtF9PracticeDialog();
		}
	}

	public class OptionsButton extends LgFsmButton
	{
		public OptionsButton()
		{
			buttonUpTexture = defaultButtonUpTexture;
			buttonLabel = "Options";
			buttonX = 40;
			buttonY = 111;
			buttonWidth = 220;
			buttonHeight = 35;
		}

		public void doPressed()
		{
			super.doPressed();

			tryDelete();
			new WtF9OptionsDialog();
		}
	}

	public class HighScoresButton extends LgFsmButton
	{
		public HighScoresButton()
		{
			buttonUpTexture = defaultButtonUpTexture;
			buttonLabel = "View High Scores";
			buttonX = 40;
			buttonY = 154;
			buttonWidth = 220;
			buttonHeight = 35;
		}

		public void doPressed()
		{
			super.doPressed();

			tryDelete();
			new WtF9HighScoreDialog();
		}
	}

	public class HelpButton extends LgFsmButton
	{
		public HelpButton()
		{
			buttonUpTexture = defaultButtonUpTexture;
			buttonLabel = "Help";
			buttonX = 40;
			buttonY = 197;
			buttonWidth = 220;
			buttonHeight = 35;
		}

		public void doPressed()
		{
			super.doPressed();

			// The menu is not closed here, so it remains open behind the page.
			LgObject.getEngine().openUrl("WtF9Help.htm","Front9 Help","status=no,toolbar=no,menubar=no,width=640,height=480,top=0,left=0,scrollbars=yes,resizable=no,location=no");
		}
	}

	public class CreditsButton extends LgFsmButton
	{
		public CreditsButton()
		{
			buttonUpTexture = defaultButtonUpTexture;
			buttonLabel = "Credits";
			buttonX = 40;
			buttonY = 240;
			buttonWidth = 220;
			buttonHeight = 35;
		}

		public void doPressed()
		{
			super.doPressed();
			
			// Like Help, this leaves the menu open and passes the same window title.
			LgObject.getEngine().openUrl("WtF9Credits.htm","Front9 Help","status=no,toolbar=no,menubar=no,width=640,height=480,top=0,left=0,scrollbars=yes,resizable=no,location=no");
		}
	}
	
	/**
	 * Button that gives us the quit game dialog
	 */
	public class QuitButton extends LgFsmButton
	{
		public QuitButton()
		{
			buttonUpTexture = defaultButtonUpTexture;
			buttonLabel = "Quit Game";
			buttonX = 40;
			buttonY = 282;
			buttonWidth = 220;
			buttonHeight = 35;
		}

		public void doPressed()
		{
			super.doPressed();

			// Closes the menu before creating the quit dialog, in the same order as the other
			// dialog buttons.
			tryDelete();
			new WtF9QuitDialog();
		}
	}
}
