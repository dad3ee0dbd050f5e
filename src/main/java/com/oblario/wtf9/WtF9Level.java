package com.oblario.wtf9;

import java.util.Vector;

import com.pelvano.lgengineonezero.Lg3dObject;
import com.pelvano.lgengineonezero.LgFile;
import com.pelvano.lgengineonezero.LgFsm;
import com.pelvano.lgengineonezero.LgGround;
import com.pelvano.lgengineonezero.LgPoint3d;
import com.pelvano.lgengineonezero.LgPointLight;
import com.pelvano.lgengineonezero.LgSound;

/**
 * Base class of the nine holes: loads a hole's .lwd and .ai files, starts the player, the ball
 * and the dialogs, and runs the teleporters and the ambient sounds on every update.
 */
public class WtF9Level extends LgFsm
{
	/**
	 * The most recently constructed level.
	 */
	public static WtF9Level level;
	/**
	 * Created anew by each hole's create(), after the .lwd and .ai files are loaded; it is
	 * switched on or off with the global point-light option.
	 */
	public static LgPointLight terrainLight;

	public int par;
	public int best;
	protected String lwdFileName;
	protected String aiFileName;
	protected LgSound defaultAmbientSound;
	protected int iAmbientVolumeLo;
	protected int iAmbientVolumeHi;

	private LgGround ground;
	private Vector loopedSounds = new Vector();
	private Lg3dObject[][] teleporters;
	private int teleporterCount = 0;
	private float teleporterRange;

	//-------------------------------------------------------------------------
	public WtF9Level(String name)
	{
		super(name);
		// Set on every construction, so the static always points at the newest level, even before
		// create() has run.
		level = this;
	}

	//-------------------------------------------------------------------------
	// Loads the hole and starts play on it.
	//-------------------------------------------------------------------------
	public void create()
	{
		WtF9DownloadDialog downloadDialog = new WtF9DownloadDialog();
		downloadDialog.setPercent(0);
		// Redrawing after each setPercent lets the dialog show its progress before the blocking
		// load that follows.
		getEngine().redrawWindow();
		getEngine().loadResourceFile(lwdFileName);
		downloadDialog.setPercent(50);
		getEngine().redrawWindow();
		// The ground must exist before the .ai file is read, since its "triangle:" lines add to
		// it.
		ground = new LgGround(getName() + "_ground");
		// This must come after the .lwd load, because "position:" lines fetch objects by name from
		// it.
		new AiLoader().processFile(aiFileName);
		downloadDialog.setPercent(100);
		downloadDialog.delete();

		terrainLight = getScene().createPointLight("terrainLight", getEngine(), null);
		terrainLight.setOn(LgPointLight.isPointLightsOn());
		// Holes run their own setup here, once both files are loaded and the terrain light exists,
		// but before the player and ball.
		doneDownloading();

		// The player is created before the ball, which fetches it.
		WtF9Player player = new WtF9Player(getResources().loadModel("res/common/models/bob.wt"));
		getEngine().addInputEventListener(player);
		new WtF9Ball(getResources().loadModel("res/common/models/ball.wt"));
		player.addEventListener(new WtF9PlayerEventListener()
		{
			public void doWin(WtF9PlayerEvent e)
			{
				// The stroke count on the dialog bar is stored as the score of the current level
				// index.
				WtF9Main.mainFsm.setScore(WtF9Main.mainFsm.getCurrentLevelIndex(), WtF9DialogBar.dialogBar.getScore());
				new WtF9WinDialog();
			}
		});

		// The newest input listener sees input first, so the intro comes last.
		new WtF9BannerDialog();
		new WtF9DialogBar();
		new WtF9IntroDialog();

		startTimerUpdate(1);
		// The state is entered on the next timer event rather than now, because no state is
		// current yet.
		setNextState(new PlayingState());
	}

	//-------------------------------------------------------------------------
	// Hooks for the holes.
	//-------------------------------------------------------------------------
	public void doneDownloading()
	{
	}

	/**
	 * Moves a rolling ball that comes within range of a teleporter's entry on to its exit.
	 */
	public void updateAi()
	{
		WtF9Ball ball = WtF9Ball.ballInstance;
		// Teleporters act only on a rolling ball; an aimed or sunk ball is left where it is.
		if (ball != null && ball.isCurrentState(WtF9Ball.RollingState.class))
		{
			LgPoint3d ballPosition = ball.getBallObject().getPosition();
			// teleporterCount stays 0 until addTeleporters is called, so the unset array is never
			// indexed.
			for (int i = 0; i < teleporterCount; i++)
			{
				// The range is a squared distance in the XZ plane.
				if (ballPosition.squaredDistanceFromXz(teleporters[i][0].getPosition()) < teleporterRange)
				{
					ball.setBallPosition(teleporters[i][1].getPosition());
					// Only the first entry in range is used on each update.
					break;
				}
			}
		}
	}

	//-------------------------------------------------------------------------
	public LgGround getGround()
	{
		return ground;
	}

	//-------------------------------------------------------------------------
	// Plays the sound about once in 300 calls, at a random volume from lo to
	// hi percent; true when it was played.
	//-------------------------------------------------------------------------
	public boolean soundCheck(LgSound sound, int volumeLo, int volumeHi)
	{
		// No sound, or one still playing: nothing is replayed over it and no random number is
		// drawn.
		if (sound == null || sound.isPlaying())
		{
			return false;
		}
		// A 1-in-300 chance on each call.
		if (Math.abs(getRandom().nextInt()) % 300 == 1)
		{
			// volumeHi must be at least volumeLo; equal values divide by 1. For example, 25 and 50
			// pick from 26 volumes, 25 to 50.
			sound.setVolumePercent(volumeLo + Math.abs(getRandom().nextInt()) % (volumeHi - volumeLo + 1));
			sound.play();
			return true;
		}
		return false;
	}

	//-------------------------------------------------------------------------
	public void addLoopedSound(LgSound sound)
	{
		// Duplicates are kept, and sounds are played in the order they were added.
		loopedSounds.addElement(sound);
	}

	public void startLoopedSounds()
	{
		// Each sound is played looping. delete() stops them all.
		for (int i = 0; i < loopedSounds.size(); i++)
		{
			((LgSound)loopedSounds.elementAt(i)).play(true);
		}
	}

	//-------------------------------------------------------------------------
	// pairs[i][0] is an entry and pairs[i][1] its exit.
	//-------------------------------------------------------------------------
	public void addTeleporters(Lg3dObject[][] pairs, int count, float range)
	{
		// The caller's array is kept, not copied; only its first count pairs are checked, so count
		// must not exceed pairs.length.
		teleporters = pairs;
		teleporterCount = count;
		teleporterRange = range;
	}

	//-------------------------------------------------------------------------
	public void delete()
	{
		// The looped sounds are stopped before the FSM itself is deleted, because otherwise they
		// would play on.
		for (int i = 0; i < loopedSounds.size(); i++)
		{
			((LgSound)loopedSounds.elementAt(i)).stop();
		}
		super.delete();
	}

	//-------------------------------------------------------------------------
	// The ambient sound is played here, since some holes override updateAi
	// without calling up.
	//-------------------------------------------------------------------------
	private class PlayingState extends LgFsmState
	{
		public boolean inState(float deltaTime)
		{
			// The teleporters are checked before the ambient sound on every update.
			updateAi();
			soundCheck(defaultAmbientSound, iAmbientVolumeLo, iAmbientVolumeHi);
			// This always returns true, so play never ends the state by itself.
			return true;
		}
	}

	//-------------------------------------------------------------------------
	// Reads the .ai file: "triangle: x y z x y z x y z" adds a triangle to the
	// ground and "position: name x y z" moves an object of the .lwd.
	//-------------------------------------------------------------------------
	public class AiLoader extends LgFile
	{
		public boolean handleToken(String token)
		{
			boolean bOk = true;

			// A token starting with '#' drops the rest of its line.
			if (token.charAt(0) == '#')
			{
				skipLine();
			}
			else if (token.equalsIgnoreCase("triangle:"))
			{
				// Java evaluates arguments left to right, so the three vertices are read in file
				// order.
				ground.addTriangle(getPoint3d(), getPoint3d(), getPoint3d());
			}
			else if (token.equalsIgnoreCase("position:"))
			{
				Lg3dObject object = (Lg3dObject)getResources().fetch(getNextToken(), Lg3dObject.TYPE);
				object.setPosition(getPoint3d());
			}
			else
			{
				// false makes processFile stop, so lines after an unknown token are never read.
				bOk = false;
			}
			return bOk;
		}
	}
}
