package com.oblario.wtf9;

import com.pelvano.lgengineonezero.LgObject;

/**
 * The scorecard shown after each hole. Closing it goes on to the next hole, to the end of the
 * round after hole 9, or back to the practice chooser.
 */
public class WtF9WinDialog extends WtF9Dialog
{
	private static final String name = "WtF9WinDialog";
	/**
	 * This is the index of hole 9; holes are indexed 0 to 8.
	 */
	private static final int LAST_LEVEL = 8;

	public WtF9WinDialog()
	{
		super(name);

		int x = dialogBorderX + dialogPadding;
		int y = dialogBorderY + dialogPadding;
		highlightFont.print(getOverlay(), x, y, "Hole");
		highlightFont.print(getOverlay(), x + 90, y, "Par");
		highlightFont.print(getOverlay(), x + 160, y, "Score");

		int totalPar = 0;
		int totalScore = 0;
		// All nine holes are listed, including those not yet played.
		for (int i = 0; i <= LAST_LEVEL; i++)
		{
			// Rows are 20 pixels apart: nine holes, then the total.
			y += 20;
			defaultFont.print(getOverlay(), x, y, "" + (i + 1));
			defaultFont.print(getOverlay(), x + 90, y, "" + WtF9Main.mainFsm.getParForLevel(i));
			defaultFont.print(getOverlay(), x + 160, y, "" + WtF9Main.mainFsm.getScore(i));
			totalPar += WtF9Main.mainFsm.getParForLevel(i);
			totalScore += WtF9Main.mainFsm.getScore(i);
		}

		y += 20;
		highlightFont.print(getOverlay(), x, y, "Total");
		highlightFont.print(getOverlay(), x + 90, y, "" + totalPar);
		highlightFont.print(getOverlay(), x + 160, y, "" + totalScore);
	}

	public void doClosed()
	{
		WtF9Main main = WtF9Main.mainFsm;

		// In practice the chooser opens whatever hole was played.
		if (!main.isGameMode())
		{
			new WtF9PracticeDialog();
		}
		else if (main.getCurrentLevelIndex() < LAST_LEVEL)
		{
			main.advanceLevel();
		}
		else
		{
			// The round is over; lower totals are better.
			int total = 0;
			for (int i = 0; i <= LAST_LEVEL; i++)
			{
				total += main.getScore(i);
			}

			// The total must be strictly lower than the fifth row's score; a tie does not enter
			// the table.
			if (total < LgObject.getEngine().getPreferenceInt("Score5Score", 0))
			{
				new WtF9GetNameDialog(total);
			}
			else
			{
				new WtF9HighScoreDialog();
			}
		}
	}
}
