/*
 * Draws the status strip across the top of the screen, with a Putt button on the left, a Menu
 * button on the right and the score, par and best values between them. The single instance is
 * published in the static dialogBar, and percent and bEnabled are static so other classes can read
 * the swing strength or lock the bar. Pressing Putt once enters ProgressBarRisingState, which
 * moves percent up and down each tick and redraws the fill bar. Pressing Putt again hands the
 * truncated percent to WtF9Player.player.doSwing.
 */
package com.oblario.wtf9;

import com.pelvano.lgengineonezero.LgDialogFsm;
import com.pelvano.lgengineonezero.LgFsm;

//		A status bar that floats at the top of the screen.
public class WtF9DialogBar extends LgDialogFsm
{
	/**
	 * Shared by the swing state and doPutt; it runs from 0 to 100.
	 */
	public static String name = "WtF9DialogBar";
	public static WtF9DialogBar dialogBar;
	private LgFsmButton puttButton;
	private LgFsmButton menuButton;
	LgDialogFsm menu;
	public static float percent = 0.0f;
	/**
	 * Set by the rising state's constructor and cleared by doPutt; inState returns it as its
	 * result.
	 */
	boolean bBarRising = false;
	private int score = 0;
	/**
	 * Cleared while a modal dialog such as WtF9GetNameDialog is open, which turns off both Putt
	 * and Menu.
	 */
	public static boolean bEnabled = true;

	//-------------------------------------------------------------------------
	public WtF9DialogBar()
	{
		super(name);
		dialogBar = this;
		
		defaultBackTexture = getResources().loadTexture("res/common/textures/topgui.wjp");
		defaultButtonUpTexture = null;
		defaultFont = getResources().loadFont("res/common/smallfont.lff");
		highlightFont = getResources().loadFont("res/common/fontsmallcol.lff");

		dialogBorderX = 0;
		dialogBorderY = 0;
		dialogPadding = 0;
		// The bar takes the size of its background texture, and both button constructors read
		// dialogWidth and dialogHeight, so these sizes must be set before the buttons are built.
		dialogWidth = defaultBackTexture.getWidth();
		dialogHeight = defaultBackTexture.getHeight();

		createDialog(0, 0, dialogWidth, dialogHeight, false, defaultBackTexture);

		puttButton = new PuttButton();
		puttButton.createButton();
		menuButton = new MenuButton();
		menuButton.createButton();

		// This must run after both buttons exist, because redrawDialogBar calls doRedraw on each
		// of them.
		redrawDialogBar();
		startTimerUpdate(1);

		defaultButtonSound = getResources().loadSound("res/common/sounds/click.wwv");
	}

	//-------------------------------------------------------------------------
	public void setScore(int score)
	{
		this.score = score;
		redrawDialogBar();
	}

	//-------------------------------------------------------------------------
	public int getScore()	{ return score; }

	//-------------------------------------------------------------------------
	public void setVisible(boolean bVisible)
	{
		getScene().setOverlayVisible(getOverlay(), bVisible);
	}

	
	// General Dialog Methods

	//-------------------------------------------------------------------------
	public void redrawDialogBar()
	{
		// Each redraw starts by copying the whole background, which erases the old text and fill
		// bar; the buttons and text are then drawn on top. Par and best come from the static
		// WtF9Level.level, so a level must exist before any redraw.
		getOverlay().copy(defaultBackTexture);
		puttButton.doRedraw();
		menuButton.doRedraw();

		defaultFont.print(getOverlay(), 330, 5, "SCORE: " + score, 1000, false, 1.0f);
		defaultFont.print(getOverlay(), 430, 5, "PAR: " + WtF9Level.level.par, 1000, false, 1.0f);
		defaultFont.print(getOverlay(), 517, 5, "BEST: " + WtF9Level.level.best, 1000, false, 1.0f);
	}

	//-------------------------------------------------------------------------
	public void doPutt()
	{
		// The branches are: when locked, nothing happens; with no active state, a first press
		// starts the rising bar; a second press during the rise swings. For example, percent 73.9
		// gives doSwing(73).
		if (!bEnabled)
		{
			// Putt no longer enabled, do nothing.
		}
		else if (!isCurrentStateValid())
		{
			setNextState(new ProgressBarRisingState());
		}
		else if (isCurrentState(ProgressBarRisingState.class))
		{
			WtF9Player.player.doSwing((int)percent);
			bBarRising = false;
		}
		else
		{
			// Putt is not valid at this point.
		}
	}

	
	// Button Classes

	//-------------------------------------------------------------------------
	public class PuttButton extends LgFsmButton
	{
		//---------------------------------------------------------------------
		public PuttButton()
		{
			buttonLabel = "Putt";
			buttonWidth = 50;
			buttonHeight = dialogHeight;
			buttonX = 0;
			buttonY = 0;
			buttonUpTexture = null;
			buttonScale = 1.0f;
			setTextOffsetY(2);
		}

		//---------------------------------------------------------------------
		public void doPressed()
		{
			super.doPressed();
			doPutt();
		}
	}

	//-------------------------------------------------------------------------
	public class MenuButton extends LgFsmButton
	{
		//---------------------------------------------------------------------
		public MenuButton()
		{
			buttonLabel = "Menu";
			buttonWidth = 50;
			buttonHeight = dialogHeight;
			buttonX = dialogWidth - buttonWidth;
			buttonY = 0;
			buttonUpTexture = null;
			buttonScale = 1.0f;
			setTextOffsetX(-3);
			setTextOffsetY(1);
		}

		//---------------------------------------------------------------------
		public void doPressed()
		{
			super.doPressed();
			// A new menu opens only when none is open or the last one has finished, so repeated
			// presses can't stack menus.
			if (bEnabled && ((menu == null) || menu.isDone()))
			{
				menu = new WtF9MainMenuDialog();
			}
		}
	}

	
	// FSM States
	
	//-------------------------------------------------------------------------
	public class ProgressBarRisingState extends LgFsm.LgFsmState
	{
		/**
		 * percent changes by dTime/delta each tick, so with delta 20 a capped 33 ms tick adds
		 * 1.65, and a full climb takes about 61 ticks.
		 */
		private float delta = 20.0f;

		//---------------------------------------------------------------------
		public ProgressBarRisingState()
		{
			bBarRising = true;
			percent = 0;
		}

		//---------------------------------------------------------------------
		public boolean inState(float dTime)
		{
			// The step is capped, so one long frame can't jump the bar straight across its range.
			if (dTime > 33.0f)
			{
				dTime = 33.0f;
			}
			
			// The bar bounces between 0 and 100 until the player swings.
			if (percent == 100.0f)
			{
				delta = -delta;
				percent += dTime/delta;
			}
			else
			{
				percent += dTime/delta;
			}

			if (percent > 100.0f)
			{
				percent = 100.0f;			
			}
			else if (percent < 0.0f)
			{
				percent = 0.0f;
				delta = -delta;
			}

			redrawDialogBar();
			getOverlay().setDrawColor(0, 255, 0);
			// 2.59 pixels per percent makes a full bar 259 pixels wide, starting at x 56, just
			// right of the Putt button.
			int curWidth = (int)(2.59f*percent);
			if (curWidth > 0)
			{
				getOverlay().drawRect(56,7,curWidth,12);
			}
			return bBarRising;
		}

		//---------------------------------------------------------------------
		public void exitState()
		{
			redrawDialogBar();
		}
	}

}
