/*
 * Drives the dialogs through Game's simulated clicks and keys, then checks which dialogs are open,
 * which hole is loaded, the calls made to the page and the high-score table kept in preferences.
 * Each test gets a fresh cookies file in its own temporary directory, so the table starts from the
 * engine's defaults.
 */
package com.oblario.wtf9;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.pelvano.lgengineonezero.LgEngine;
import com.pelvano.lgengineonezero.LgFont;
import com.pelvano.lgengineonezero.LgPointLight;
import com.pelvano.lgengineonezero.LgSound;
import com.pelvano.lgengineonezero.LgTexture;

/**
 * The dialogs: scorecard, name entry, high scores, main menu, options and banner, and the font
 * they print with.
 */
class DialogTest
{
	static final String MENU = "WtF9MainMenuDialog", HIGH_SCORES = "WtF9HighScoreDialog",
			NAME_ENTRY = "WtF9GetNameDialog", PRACTICE = "WtF9PracticeDialog";

	@TempDir
	Path dir;

	Game startOnHole1()
	{
		return new Game(dir.resolve("cookies.properties").toFile()).startOnHole1();
	}

	/**
	 * back counts from the end: 0 is the most recent page call, 1 the one before it.
	 */
	static String lastCall(Game game, int back)
	{
		return game.pageCalls.get(game.pageCalls.size() - 1 - back);
	}

	/**
	 * Each of the five rows becomes "name score, " with empty text for a missing key, so a whole
	 * table compares as one string.
	 */
	static String table(LgEngine engine)
	{
		String rows = "";
		for (int row = 1; row <= 5; row++)
		{
			rows += engine.getPreference("Score" + row + "Name", "") + " " + engine.getPreference("Score" + row + "Score", "") + ", ";
		}
		return rows;
	}

	Game type(Game game, char key, boolean bShift)
	{
		return game.key(key, true, bShift).key(key, false, bShift);
	}

	@Test
	void closingTheScorecardLoadsTheNextHoleInAGameAndThePracticeChooserInPractice()
	{
		Game game = startOnHole1();
		WtF9Ball firstBall = WtF9Ball.ballInstance;

		// Closing the scorecard in a game moves to hole 2: a new ball, a zero score, hole 1's
		// smoke object gone and the new intro open.
		game.holeInOne().press(Game.ENTER);
		assertTrue(WtF9Level.level instanceof WtF9ArabianLevel);
		assertEquals(1, WtF9Main.mainFsm.getCurrentLevelIndex());
		assertEquals(0, WtF9DialogBar.dialogBar.getScore());
		assertNotSame(firstBall, WtF9Ball.ballInstance);
		assertNull(game.object("smokeObj"));
		assertTrue(game.isOpen("WtF9Intro"));

		// Through the menu and the practice chooser play goes on in practice mode, so closing the
		// next scorecard returns to the chooser.
		game.closeIntro().click(615, 13).click(320, 153).click(320, 220).closeIntro();
		assertTrue(WtF9Level.level instanceof WtF9VeniceLevel);
		assertFalse(WtF9Main.mainFsm.isGameMode());
		game.holeInOne().click(440, 122);
		assertTrue(game.isOpen(PRACTICE));
		assertFalse(game.isOpen("WtF9WinDialog"));
	}

	@Test
	void aRoundOfNineHolesEndsWithTheNameEntryThenTheTableThenTheMenu()
	{
		Game game = startOnHole1();
		// Eight holes in one reach the ninth hole; one more makes the total 9, below the fifth
		// row, so the name entry opens.
		for (int hole = 1; hole < 9; hole++)
		{
			game.holeInOne().press(Game.ENTER).closeIntro();
		}
		assertTrue(WtF9Level.level instanceof WtF9DinoLevel);
		game.holeInOne().press(Game.ENTER);
		assertTrue(game.isOpen(NAME_ENTRY));

		type(game, 'B', false);
		type(game, 'O', true);
		type(game, 'B', false);
		type(game, '1', true);
		type(game, '2', false);
		type(game, '3', false);
		type(game, '4', false);
		// Seven characters go in and one is erased, yet five remain, so the entry keeps fewer than
		// seven; the shifted 1 is stored as !.
		type(game, (char)Game.BACKSPACE, false);
		game.click(280, 342);
		// The 9 goes on top, the default rows move down one and the old fifth row drops off.
		assertEquals("BOB!2 9, ACE 90, BOGEY 91, EAGLE 92, BIRDIE 93, ", table(game.engine));
		assertTrue(game.isOpen(HIGH_SCORES));

		game.click(320, 371);
		assertFalse(game.isOpen(HIGH_SCORES));
		assertTrue(game.isOpen(MENU));
	}

	@Test
	void aRoundTotalThatDoesNotBeatTheFifthRowGoesStraightToTheTable()
	{
		Game game = startOnHole1();
		// Jumps to the ninth hole; 20 on each of the eight earlier holes plus 1 here totals 161,
		// which does not beat the fifth row.
		WtF9Main.mainFsm.setLevel(8);
		game.closeIntro();
		for (int hole = 0; hole < 8; hole++)
		{
			WtF9Main.mainFsm.setScore(hole, 20);
		}

		game.holeInOne().press(Game.ENTER);
		assertFalse(game.isOpen(NAME_ENTRY));
		assertTrue(game.isOpen(HIGH_SCORES));
	}

	@Test
	void theNameEntryInsertsInOrderAboveATieAndKeepsTheTableWhenCancelled()
	{
		Game game = startOnHole1();
		for (int row = 1; row <= 5; row++)
		{
			game.engine.setPreference("Score" + row + "Name", "R" + row);
			game.engine.setPreferenceInt("Score" + row + "Score", row * 10);
		}

		// With the table at 10 to 50, 25 goes between 20 and 30 and the 50 row falls off; the next
		// entry ties 20 and lands above it.
		new WtF9GetNameDialog(25);
		type(game, 'X', false).press(Game.ENTER);
		assertEquals("R1 10, R2 20, X 25, R3 30, R4 40, ", table(game.engine));

		new WtF9GetNameDialog(20);
		type(game, 'T', false).press(Game.ENTER);
		assertEquals("R1 10, T 20, R2 20, X 25, R3 30, ", table(game.engine));

		new WtF9GetNameDialog(5);
		// Three backspaces leave the stored name as ..., and 5 becomes the top row.
		game.press(Game.BACKSPACE).press(Game.BACKSPACE).press(Game.BACKSPACE).press(Game.ENTER);
		assertEquals("... 5, R1 10, T 20, R2 20, X 25, ", table(game.engine));

		new WtF9GetNameDialog(1);
		// Two clicks and Escape each leave without saving: the table is unchanged and the
		// high-score table is what stays open.
		type(game, 'Q', false).click(475, 342);
		new WtF9GetNameDialog(1);
		type(game, 'Q', false).click(545, 93);
		new WtF9GetNameDialog(1);
		type(game, 'Q', false).press(Game.ESCAPE);
		assertEquals("... 5, R1 10, T 20, R2 20, X 25, ", table(game.engine));
		assertFalse(game.isOpen(NAME_ENTRY));
		assertTrue(game.isOpen(HIGH_SCORES));
	}

	@Test
	void theHighScoreTableOpensFromTheMenuAndEachWayOutReturnsToIt()
	{
		Game game = startOnHole1();

		// This menu choice opens the table and closes the menu; each of the three closings below
		// brings back a menu.
		game.click(615, 13).click(320, 239);
		assertTrue(game.isOpen(HIGH_SCORES));
		assertFalse(game.isOpen(MENU));
		game.click(320, 371);
		assertFalse(game.isOpen(HIGH_SCORES));
		assertTrue(game.isOpen(MENU));

		game.click(320, 239).press(Game.ESCAPE);
		assertFalse(game.isOpen(HIGH_SCORES));
		assertTrue(game.isOpen(MENU));
		game.click(320, 239).click(485, 74);
		assertFalse(game.isOpen(HIGH_SCORES));
		assertTrue(game.isOpen(MENU));
	}

	@Test
	void theMenuOpensFromTheBarAndLeadsToEachOfItsChoices()
	{
		Game game = startOnHole1();

		game.click(615, 13);
		assertTrue(game.isOpen(MENU));
		// The open menu disables the dialog bar, and closing it enables the bar again.
		assertFalse(WtF9DialogBar.bEnabled);
		game.press(Game.ESCAPE);
		assertFalse(game.isOpen(MENU));
		assertTrue(WtF9DialogBar.bEnabled);
		game.click(615, 13).click(462, 76);
		assertFalse(game.isOpen(MENU));

		// Help and credits only ask the page to open a URL, one call each, and leave the menu open
		// for the next click.
		game.click(615, 13).click(320, 282).click(320, 325);
		assertEquals("LgOpenUrl WtF9Help.htm", lastCall(game, 1));
		assertEquals("LgOpenUrl WtF9Credits.htm", lastCall(game, 0));

		game.click(320, 153);
		assertTrue(game.isOpen(PRACTICE));
		game.click(320, 420);
		assertFalse(game.isOpen(PRACTICE));
		game.click(320, 153).click(320, 180);
		assertTrue(WtF9Level.level instanceof WtF9TropicalLevel);
		assertFalse(WtF9Main.mainFsm.isGameMode());

		WtF9Main.mainFsm.setScore(3, 7);
		// A confirmed new game restarts at hole 1 in game mode and clears the score set on the
		// fourth hole just above.
		game.closeIntro().click(615, 13).click(320, 110).click(248, 316);
		assertTrue(WtF9Level.level instanceof WtF9VolcanoLevel);
		assertTrue(WtF9Main.mainFsm.isGameMode());
		assertEquals(0, WtF9Main.mainFsm.getScore(3));

		game.closeIntro().click(615, 13).click(320, 367).click(248, 316);
		assertEquals("LgQuit", lastCall(game, 0));
	}

	@Test
	void optionsSwitchSoundAndPointLightsThenReturnToTheMenu()
	{
		Game game = startOnHole1();
		LgSound lavaLoop = (LgSound)game.resources().fetch("res/hole1/sounds/lavaloop.wwv", LgSound.TYPE);
		boolean bLightsOn = LgPointLight.isPointLightsOn();

		game.click(615, 13).click(320, 196);
		assertTrue(game.isOpen("WtF9OptionsDialog"));
		assertFalse(WtF9DialogBar.bEnabled);
		// With sound off the playing lava loop stops and play(true) leaves it silent; once sound
		// is back on, play starts it again.
		game.click(248, 236);
		assertFalse(LgSound.isSoundOn());
		assertFalse(lavaLoop.isPlaying());
		lavaLoop.play(true);
		assertFalse(lavaLoop.isPlaying());
		game.click(248, 236);
		assertTrue(LgSound.isSoundOn());
		lavaLoop.play(true);
		assertTrue(lavaLoop.isPlaying());

		game.click(392, 236);
		assertEquals(!bLightsOn, LgPointLight.isPointLightsOn());
		game.click(392, 236);
		assertEquals(bLightsOn, LgPointLight.isPointLightsOn());

		game.click(320, 316);
		assertFalse(game.isOpen("WtF9OptionsDialog"));
		assertTrue(game.isOpen(MENU));
	}

	@Test
	void eachBannerButtonAsksThePageToOpenItsUrl()
	{
		Game game = startOnHole1();

		game.click(41, 440).click(300, 440).click(599, 440);
		assertEquals("LgOpenUrl WtF9Help.htm", lastCall(game, 2));
		assertEquals("LgOpenUrl WtF9Credits.htm", lastCall(game, 1));
		assertEquals("LgOpenUrl WtF9Credits.htm#engine", lastCall(game, 0));

		// Without a BANNER_IMAGE entry the banner still goes with its hole, and all else with it.
		game = new Game(dir.resolve("cookies.properties").toFile());
		game.bannerFile = "src/test/resources/noimage.banner.txt";
		game.startOnHole1().click(300, 440).holeInOne().press(Game.ENTER);
		assertEquals("LgOpenUrl WtF9Credits.htm", lastCall(game, 0));
		assertSame(WtF9Player.player, game.fsm("BobFsm"));
	}

	@Test
	void theFontMeasuresUnknownCharactersAsAQuarterCellAndPrintsWrapsAndCentres()
	{
		new Game(dir.resolve("cookies.properties").toFile()).start();
		LgFont font = LgEngine.engine.resources().loadFont("res/common/smallfont.lff");
		List<String> glyphs = new ArrayList<String>();
		// A page whose copy records only where each glyph lands, so the layout can be checked
		// without drawing.
		LgTexture page = new LgTexture("page", 200, 100)
		{
			public void copy(LgTexture source, int sx, int sy, int sw, int sh, int dx, int dy, int dw, int dh)
			{
				glyphs.add(dx + "," + dy);
			}
		};

		// A is 8 wide and the space 3; é, which the font lacks, also counts 3, and scale 2 doubles
		// the sum.
		assertEquals(8 + 3 + 8, font.getStringPrintLength("A B", 1.0f));
		assertEquals(2 * (8 + 3), font.getStringPrintLength("A\u00e9", 2.0f));

		font.print(page, 0, 0, "AB CD", 1000, false, 1.0f);
		// A at 0 and B at 8; the space advances 3 with no copy, so C lands at 19 and D at 27.
		assertEquals("[0,0, 8,0, 19,0, 27,0]", glyphs.toString());
		glyphs.clear();
		font.print(page, 0, 0, "AB CD", 30, false, 1.0f);
		// Within 30 pixels and no wrapping, CD would end at 35, so the whole word is dropped.
		assertEquals("[0,0, 8,0]", glyphs.toString());
		glyphs.clear();
		font.print(page, 0, 0, "AB CD", 30, true, 1.0f);
		// With wrapping, CD moves down one cell height of 14 and starts again at x 0.
		assertEquals("[0,0, 8,0, 0,14, 8,14]", glyphs.toString());
		glyphs.clear();
		font.printCentered(page, 0, 5, "AB", 100, 1.0f);
		// AB is 16 wide, so centred in 100 it starts at (100 - 16) / 2 = 42; y is used as given.
		assertEquals("[42,5, 50,5]", glyphs.toString());
	}
}
