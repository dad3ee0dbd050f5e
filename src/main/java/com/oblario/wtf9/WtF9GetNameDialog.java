/*
 * Shows a modal dialog that collects up to six upper-case characters for a new high score. On
 * Accept it writes the score into a five-slot table stored in engine preferences. While the dialog
 * is open, input is captured and the dialog bar is locked. Every way out (Accept, Cancel, the
 * close box and Escape) goes through internalDelete, which unlocks the bar and opens the high
 * score dialog.
 */
package com.oblario.wtf9;

import java.awt.event.KeyEvent;

import com.pelvano.lgengineonezero.LgDialogFsm;
import com.pelvano.lgengineonezero.LgObject;
import com.pelvano.lgengineonezero.LgTexture;

// -----------------------------------------------------------------------------
// A Dialog which allows a player to enter his or her name.
// After hitting Ok, the player's name score is placed into the highscores, then
// we return to the HighScoreDialog.

public class WtF9GetNameDialog extends LgDialogFsm
{
	private static final String name = "WtF9GetNameDialog";
	private String message = "You shot a high score! Enter your name.";
	int score;
	/**
	 * The initial value equals DEFAULT_NAME, so the first typed key replaces the placeholder
	 * instead of appending to it.
	 */
	String playerName = "...";
	private static final int MAX_NAME = 6;
	private LgFsmButton okButton;
	private LgTexture textRegion;

	public WtF9GetNameDialog(int score)
	{
		super(name);
		this.score = score;
		defaultBackTexture = getResources().loadTexture("res/common/textures/dialogback.wpg");
		defaultButtonUpTexture = getResources().loadTexture("res/common/textures/shortbutton.wpg");
		textRegion = getResources().loadTexture("res/common/textures/shortbox.wpg");
		defaultFont = getResources().loadFont("res/common/smallfont.lff");
		highlightFont = getResources().loadFont("res/common/fontsmallcol.lff");

		dialogBorderX = 11;
		dialogBorderY = 11;
		dialogPadding = 5;
		dialogWidth = 470;
		dialogHeight = 315;

		createDialog(0, 0, dialogWidth, dialogHeight, true, defaultBackTexture);
		setStealInput(true);

		defaultFont.print(getOverlay(), 30, 30, message, 410, true, 1.0f);
		redrawName();

		LgFsmButton closeButton = new CloseButton();
		closeButton.createButton();

		okButton = new OkButton();
		okButton.createButton();

		LgFsmButton cancelButton = new CancelButton();
		cancelButton.createButton();

		defaultButtonSound = getResources().loadSound("res/common/sounds/click.wwv");
		// The bar is locked last; internalDelete is the only place shown that unlocks it.
		WtF9DialogBar.bEnabled = false;
	}

	// KEYBOARD EVENT ***********************************************
	// Handle keyboard input

	public boolean keyboardEvent(int key, boolean bPressed)
	{
		// Escape, Return and Backspace act on release only, and key presses are otherwise ignored.
		if (key == KeyEvent.VK_ESCAPE && !bPressed)
		{
			internalDelete();
		}
		else if (key == 13 && !bPressed) // RETURN
		{
			okButton.doPressed();
		}
		else if (key == KeyEvent.VK_BACK_SPACE && !bPressed)
		{
			// Backspace drops the last character, and a name of one character or less becomes
			// empty.
			if (playerName.length() > 1)
			{
				playerName = playerName.substring(0, playerName.length() - 1);
			}
			else
			{
				playerName = "";
			}
			redrawName();
		}
		else if (bPressed) // typed keys act on release
		{
		}
		else
		{
			if (playerName == null)
			{
				playerName = "" + LgObject.getEngine().getKeyPressValue(key);
			}
			else if (playerName.length() < MAX_NAME)
			{
				// Typing over the placeholder clears it first. For example, "..." plus 'a' becomes
				// "A" after upper-casing. Input past MAX_NAME is ignored, but the name is still
				// upper-cased and redrawn.
				if (playerName.equals(DEFAULT_NAME))
				{
					playerName = "";
				}
				playerName = playerName + LgObject.getEngine().getKeyPressValue(key);
			}
			playerName = playerName.toUpperCase();
			redrawName();
		}

		// While input is stolen, false is returned so the key goes no further.
		if (isStealInput())
		{
			return false; // cancel further event handling
		}
		return true;
	}

	/**
	 * The dialog is deleted first, then the bar is unlocked and the high score dialog is shown.
	 */
	public void internalDelete()
	{
		delete();
		WtF9DialogBar.bEnabled = true;
		new WtF9HighScoreDialog();
	}

	static final String DEFAULT_NAME = "...";

	private void redrawName()
	{
		// Display the back textregion.
		getOverlay().copy(textRegion, 0, 0, 110, 35, 23, 242, 110, 35);
		if (playerName == null || playerName.length() == 0)
		{
			// Probably not necessary, but I like to check.
		}
		else
		{
			highlightFont.print(getOverlay(), 28, 249, playerName);
		}
	}

	// BUTTON CLASSES
	// ---------------------------------------------------------------------
	public class OkButton extends LgFsmButton
	{
		public OkButton()
		{
			buttonUpTexture = defaultButtonUpTexture;
			buttonLabel = "Accept";
			buttonX = 140;
			buttonY = 242;
			buttonWidth = 110;
			buttonHeight = 35;
		}

		public void doPressed()
		{
			super.doPressed();
			// A null or emptied name falls back to the placeholder.
			if (playerName == null || playerName == "")
			{
				playerName = DEFAULT_NAME;
			}

			// Slots Score1 to Score5 are kept in ascending order, lowest (best) first. Walking up
			// from slot 4, any entry not lower than the new score moves down one slot, and the new
			// score goes just below the first lower entry. For example, 20,25,30,35 plus 28 gives
			// 20,25,28,30,35. The old fifth entry is overwritten, and a missing entry reads as 0.
			int i = 3;

			// Bump scores down and insert this score in the list. We may not
			// always be inserting into the top.
			while (i >= 0)
			{
				int thisScore = LgObject.getEngine().getPreferenceInt("Score" + (i + 1) + "Score", 0);
				String thisName = LgObject.getEngine().getPreference("Score" + (i + 1) + "Name", "");
				if (score > thisScore)
				{
					break;
				}
				else
				{
					LgObject.getEngine().setPreferenceInt("Score" + (i + 2) + "Score", thisScore);
					LgObject.getEngine().setPreference("Score" + (i + 2) + "Name", thisName);
					i--;
				}
			}

			// If the loop ends with i = -1, the score lands in Score1.
			LgObject.getEngine().setPreferenceInt("Score" + (i + 2) + "Score", score);
			LgObject.getEngine().setPreference("Score" + (i + 2) + "Name", playerName);

			internalDelete();
		}
	}

	// -------------------------------------------------------------------------
	public class CancelButton extends LgFsmButton
	{
		public CancelButton()
		{
			buttonUpTexture = defaultButtonUpTexture;
			buttonLabel = "Cancel";
			buttonX = 335;
			buttonY = 242;
			buttonWidth = 110;
			buttonHeight = 35;
		}

		public void doPressed()
		{
			super.doPressed();
			// Cancel and the close box leave without saving the score.
			internalDelete();
		}
	}

	// -------------------------------------------------------------------------
	public class CloseButton extends LgFsmButton
	{
		public CloseButton()
		{
			buttonLabel = "";
			buttonX = 452;
			buttonY = 2;
			buttonWidth = 16;
			buttonHeight = 16;
		}

		public void doPressed()
		{
			super.doPressed();
			internalDelete();
		}
	}
}
