/*
 * Runs the game as a state machine. The constructor queues three startup checks (software
 * rendering, 32-bit colour and ADPCM audio), each of which may show an OK warning dialog. It also
 * allocates level 0, which the last check creates before entering InLevel. Afterwards setLevel,
 * advanceLevel and setPracticeLevel swap levels by tearing down the current one and allocating
 * another by index 0-8. scores keeps one entry per level index, and mainFsm gives static access to
 * the newest instance.
 */
package com.oblario.wtf9;

import com.pelvano.lgengineonezero.LgDialogFsm;
import com.pelvano.lgengineonezero.LgFsm;
import com.pelvano.lgengineonezero.LgObject;
import com.pelvano.lgengineonezero.LgPoint3d;

/**
 * This is the main class for the game. This manages the "levels" based game loop.
 */
public class WtF9Main extends LgFsm
{
	private static String name = "WtF9Main";
	/**
	 * InLevel stays active only while this is false.
	 */
	boolean bDoneLevel = false;
	/**
	 * The live level; allocateLevel replaces it and setLevel tears it down.
	 */
	WtF9Level currentLevel;
	/**
	 * Set from allocateLevel's return value, which can differ from the requested index.
	 */
	private int currentLevelIndex = 0;
	/**
	 * One score per level index 0-8; any other index makes setScore or getScore throw
	 * ArrayIndexOutOfBoundsException.
	 */
	private int[] scores = new int[9];
	/**
	 * True for a full game; setPracticeLevel sets it to false.
	 */
	private boolean bGameMode = true;
	/**
	 * Each constructor call overwrites this with the newest instance.
	 */
	public static WtF9Main mainFsm;

	/**
	 * Constructor.
	 */
	public WtF9Main()
	{
		super(name);

		mainFsm = this;

		setCommon(true);

		// Enter into the first state.
		setNextState(new CheckSoftware());
		getResources().loadFont("res/common/font.lff");
		getResources().loadFont("res/common/green.lff");
		resetScores();

		// Need to reset high scores the first time a user runs this game.
		if(LgObject.getEngine().getPreference("Score1Name","test").equals("test"))
		{
			// The second argument of getPreference is the fallback value, so "test" is what marks
			// an unset Score1Name.
			clearHighScores();
		}
		
		// Make sure all classes are loaded into the class loader at this point.
		Class myClass = WtF9Ball.class;
		myClass = WtF9BannerDialog.class;
		myClass = WtF9Dialog.class;
		myClass = WtF9DinoLevel.class;
		myClass = WtF9DownloadDialog.class;
		myClass = WtF9ForestLevel.class;
		myClass = WtF9IntroDialog.class;
		myClass = WtF9JapaneseLevel.class;
		myClass = WtF9Level.class;
		myClass = WtF9Main.class;
		myClass = WtF9Main.CheckAdpcm.class;
		myClass = WtF9Main.CheckSoftware.class;
		myClass = WtF9Main.class;
		myClass = WtF9MainMenuDialog.class;
		myClass = WtF9OkDialog.class;
		myClass = WtF9OkDialog.OkButton.class;
		myClass = WtF9Player.class;
		myClass = WtF9PracticeDialog.class;
		myClass = WtF9TropicalLevel.class;
		myClass = WtF9VolcanoLevel.class;
		myClass = WtF9ArabianLevel.class;
		myClass = WtF9VeniceLevel.class;
		myClass = WtF9KnightsLevel.class;
		myClass = WtF9EgyptLevel.class;
		myClass = WtF9WinDialog.class;
		myClass = null;
		
		// Level 0 is only allocated here; CheckAdpcm.exitState creates it once the startup checks
		// are over.
		allocateLevel(currentLevelIndex);
		startTimerUpdate(1);
	}
	
	public void setScore(int level,int amount)
	{
		scores[level] = amount;
	}

	public int getScore(int level)
	{
		return scores[level];
	}

	// Note: starts at 0 for first
	public void setPracticeLevel(int level)
	{
		// Practice starts from zero scores and leaves game mode before the level loads.
		resetScores();
		setGameMode(false);
		setLevel(level);
	}
	
	public void setGameMode(boolean bGameMode)
	{
		this.bGameMode = bGameMode;
	}
	
	public int getCurrentLevelIndex()
	{
		return currentLevelIndex;
	}

	/**
	 * Overwrites all five name and score pairs, with the scores stored as the strings 90 to 94.
	 */
	public static void clearHighScores()
	{
		LgObject.getEngine().setPreference("Score1Name","ACE");
		LgObject.getEngine().setPreference("Score1Score","90");
		LgObject.getEngine().setPreference("Score2Name","BOGEY");
		LgObject.getEngine().setPreference("Score2Score","91");
		LgObject.getEngine().setPreference("Score3Name","EAGLE");
		LgObject.getEngine().setPreference("Score3Score","92");
		LgObject.getEngine().setPreference("Score4Name","BIRDIE");
		LgObject.getEngine().setPreference("Score4Score","93");
		LgObject.getEngine().setPreference("Score5Name","CHIP");
		LgObject.getEngine().setPreference("Score5Score","94");
	}
	
	public void resetScores()
	{
		for(int i=0;i<9;i++)
		{
			scores[i] = 0;
		}
	}

	public void setLevel(int level)
	{
		if(currentLevel != null)
		{
			// The background is cleared to black and the camera moved far off before the old level
			// is deleted. Its level-specific resources are purged and the engine reset only after
			// that deletion.
			LgObject.getEngine().statusString("purge!");
			getScene().setBgColor(0,0,0);
			getScene().setCameraPosition(new LgPoint3d(0.0f,-10000.0f,0.0f));
			currentLevel.delete();
			getResources().purgeLevelSpecific();	// delete all level specific resources
			LgObject.getEngine().reset();		// reset engine
		}

		// The index actually used is stored, because a request for 9 comes back as 10.
		currentLevelIndex = allocateLevel(level);
		currentLevel.create();
		
		// Uses setCurrentState, whereas the startup chain uses setNextState.
		setCurrentState(new InLevel());
	}
	
	public void advanceLevel()
	{
		// From level 8 this requests 9, which allocateLevel turns into 10.
		setLevel(currentLevelIndex+1);
	}
	
	public boolean isGameMode()
	{
		return bGameMode;
	}

	/**
	 * Assigns currentLevel for indices 0-8 and returns the index used. Index 10 allocates nothing
	 * and leaves currentLevel unchanged. Any other index recurses upward: 9 returns 10, and -2
	 * goes to -1 and then 0, which allocates the volcano level and returns 0.
	 */
	public int allocateLevel(int level)
	{
		switch(level)
		{
		    case 0:
				currentLevel = new WtF9VolcanoLevel();
				break;
		    case 1:
				currentLevel = new WtF9ArabianLevel();
				break;
		    case 2:
				currentLevel = new WtF9JapaneseLevel();
				break;
		    case 3:
				currentLevel = new WtF9TropicalLevel();
				break;
		    case 4:
				currentLevel = new WtF9VeniceLevel();
				break;
		    case 5:
				currentLevel = new WtF9KnightsLevel();
				break;
		    case 6:
				currentLevel = new WtF9ForestLevel();
				break;
		    case 7:
				currentLevel = new WtF9EgyptLevel();
				break;
		    case 8:
				currentLevel = new WtF9DinoLevel();
				break;
		    case 10:
				break;
		    default:
		    	// Unknown index: try the next one
		    	level = allocateLevel(level+1);
				break;
		}
		
		return level;
	}

	/**
	 * Par per level index; any index outside 0-8 gives 0.
	 */
	public int getParForLevel(int level)
	{
		switch(level)
		{
		    case 0:
				return 2;
		    case 1:
				return 4;
		    case 2:
				return 3;
		    case 3:
				return 3;
		    case 4:
				return 3;
		    case 5:
				return 3;
		    case 6:
				return 3;
		    case 7:
				return 4;
		    case 8:
				return 5;
		    default:
				return 0;
		}
	}

	/**
	 * First startup state. It warns only when the engine reports software rendering, and its
	 * exitState deletes any dialog and queues Check32bit.
	 */
	private class CheckSoftware extends LgFsmState
	{
		private LgDialogFsm warnSoftwareDialog;

		private String warning = "No 3d hardware acceleration has been detected. Performance may be unacceptable.";

		public void enterState()
		{
			if(LgObject.getEngine().isSoftware())
			{
				warnSoftwareDialog = new WtF9OkDialog(warning);
			}
		}

		public void exitState()
		{
			if(warnSoftwareDialog != null)
			{
				warnSoftwareDialog.delete();
				warnSoftwareDialog = null;
			}

			setNextState(new Check32bit());
		}

		public boolean inState(float deltaTime)
		{
			// True only while a shown dialog is not yet done; with no dialog it returns false at
			// once.
			if(warnSoftwareDialog == null)
			{
				return false;
			}
			
			if(warnSoftwareDialog.isDone())
			{
				return false;
			}

			return true;
		}
	}

	/**
	 * Second check: it warns at 32-bit colour and then queues CheckAdpcm.
	 */
	private class Check32bit extends LgFsmState
	{
		private LgDialogFsm warn32bitDialog;

		private String warning = "Your display is set to 32 bit color. If you experience poor performance try switching to 16 bit.";

		public void enterState()
		{
			if(LgObject.getEngine().is32bit())
			{
				warn32bitDialog = new WtF9OkDialog(warning);
			}
		}
		
		public void exitState()
		{
			if(warn32bitDialog != null)
			{
				warn32bitDialog.delete();
				warn32bitDialog = null;
			}

			setNextState(new CheckAdpcm());
		}

		public boolean inState(float deltaTime)
		{
			if(warn32bitDialog == null)
			{
				return false;
			}
			
			if(warn32bitDialog.isDone())
			{
				return false;
			}

			return true;
		}
	}

	/**
	 * Last check: its exitState creates the level allocated in the constructor and queues InLevel.
	 */
	private class CheckAdpcm extends LgFsmState
	{
		private LgDialogFsm adpcmDialog;

		private String warning = "Your computer does not support ADPCM compressed audio. No sounds will be available.";

		public void enterState()
		{
			if(!LgObject.getEngine().isAdpcmEnabled())
			{
				adpcmDialog = new WtF9OkDialog(warning);
			}
		}

		public void exitState()
		{
			if(adpcmDialog != null)
			{
				adpcmDialog.delete();
				adpcmDialog = null;
			}

			currentLevel.create();
			setNextState(new InLevel());
		}
		
		public boolean inState(float deltaTime)
		{
			if(adpcmDialog == null)
			{
				return false;
			}
			
			if(adpcmDialog.isDone())
			{
				return false;
			}

			return true;
		}
	}

	/**
	 * Remains active while bDoneLevel is false.
	 */
	private class InLevel extends LgFsmState
	{
		public boolean inState(float deltaTime)
		{
			return !bDoneLevel;
		}
	}
}
