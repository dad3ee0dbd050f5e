package com.oblario.wtf9;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import com.pelvano.lgengineonezero.Lg3dObject;
import com.pelvano.lgengineonezero.LgResourceManager;

import oblario.webdriver.WT;
import oblario.webdriver.WTEvent;
import oblario.webdriver.WTFile;
import webpage.WebPage;

/**
 * Plays the page's and the driver's part for a test: starts the engine as the page does and
 * sends it frames, keys and clicks as the driver does.
 */
class Game
{
	static final int ENTER = 13, ESCAPE = 27, BACKSPACE = 8, LEFT = 37, RIGHT = 39, DOWN = 40;
	/**
	 * 33 ms a frame, about 30 frames a second.
	 */
	static final int FRAME_MS = 33;

	final WtF9Engine engine = new WtF9Engine();
	final List<String> pageCalls = new ArrayList<String>();
	final WebPage page;
	final WT wt;
	/**
	 * Time advances only in frames(), so keys and clicks carry the last frame's time.
	 */
	long time = 0;
	/** The file the driver serves when the banner asks for banner.txt. */
	String bannerFile = "banner.txt";

	/** A driver that reports a hardware renderer, 16-bit colour and ADPCM: no start-up dialogs. */
	Game(File cookies)
	{
		this(cookies, false, false, false);
	}

	Game(File cookies, boolean bSoftware, boolean b32bit, boolean bNoAdpcm)
	{
		page = new WebPage(engine, cookies)
		{
			public Object call(String functionName, Object[] args)
			{
				// Only the function name and its first argument are recorded, for example
				// "LgOpenUrl WtF9Help.htm".
				pageCalls.add(functionName + (args == null ? "" : " " + args[0]));
				return super.call(functionName, args);
			}
		};
		wt = new WT(null)
		{
			public WTFile readFile(String path)
			{
				// Only banner.txt is redirected.
				return super.readFile(path.equals("banner.txt") ? bannerFile : path);
			}

			public boolean getInitStatus(int item)
			{
				// Items 2, 3 and 8 report the software renderer, no ADPCM and 32-bit colour.
				switch (item)
				{
					case 2: return bSoftware;
					case 3: return bNoAdpcm;
					case 8: return b32bit;
					default: return super.getInitStatus(item);
				}
			}
		};
	}

	Game start()
	{
		if (!engine.isJavaReady() || !engine.create(wt))
		{
			throw new IllegalStateException("the engine did not start");
		}
		return this;
	}

	/** Starts, lets the start-up checks pass and closes hole 1's intro with a click. */
	Game startOnHole1()
	{
		// Three frames let the start-up checks pass.
		start().frames(3);
		return closeIntro();
	}

	Game closeIntro()
	{
		// A click at the screen centre closes the intro.
		click(320, 240);
		return frames(1);
	}

	Game frames(int count)
	{
		for (int i = 0; i < count; i++)
		{
			time += FRAME_MS;
			engine.onRenderEvent(new WTEvent(0, 0, 0, 0, 0, 0, time));
		}
		return this;
	}

	Game key(int key, boolean bPressed, boolean bShift)
	{
		engine.onKeyboardEvent(new WTEvent(0, 0, 0, key, bPressed ? 1 : 0, bShift ? 4 : 0, time));
		return this;
	}

	Game press(int key)
	{
		return key(key, true, false).key(key, false, false);
	}

	Game mouse(int type, int x, int y, int buttons)
	{
		engine.onMouseEvent(new WTEvent(type, x, y, 0, 0, buttons, time));
		return this;
	}

	/** A left click: move there, press, release. */
	Game click(int x, int y)
	{
		// Driver types 2, 6 and 7 are move, press and release; a button value of 1 is the left
		// button.
		return mouse(2, x, y, 0).mouse(6, x, y, 1).mouse(7, x, y, 0);
	}

	Game rightClick(int x, int y)
	{
		// Types 9 and 10 with button value 2 press and release the right button.
		return mouse(2, x, y, 0).mouse(9, x, y, 2).mouse(10, x, y, 0);
	}

	/** Enter starts the power bar, Enter again after some frames swings. */
	Game putt(int barFrames)
	{
		// The bar runs for barFrames frames beyond the first before the second Enter.
		press(ENTER).frames(1 + barFrames);
		return press(ENTER);
	}

	/** Frames until the named dialog (or FSM) is open. */
	Game framesUntil(String fsmName)
	{
		// Up to 600 frames, about 20 seconds of game time.
		for (int i = 0; i < 600 && !isOpen(fsmName); i++)
		{
			frames(1);
		}
		if (!isOpen(fsmName))
		{
			throw new IllegalStateException(fsmName + " never opened");
		}
		return this;
	}

	/** A putt that sinks the ball from the tee, up to the scorecard. */
	Game holeInOne()
	{
		// 25 frames of power from hole 1's tee sinks the ball.
		return putt(25).framesUntil("WtF9WinDialog");
	}

	boolean isOpen(String fsmName)
	{
		// A deleted dialog can no longer be fetched, so it counts as closed.
		return resources().fetch(fsmName, "LgFsm") != null;
	}

	Object fsm(String fsmName)
	{
		return resources().fetch(fsmName, "LgFsm");
	}

	Lg3dObject object(String name)
	{
		return (Lg3dObject)resources().fetch(name, Lg3dObject.TYPE);
	}

	LgResourceManager resources()
	{
		return engine.resources();
	}
}
