/*
 * Runs the game through the Game helper over a cookies file in a fresh temporary folder, starting
 * it, stepping frames and sending clicks and keys, then checking the engine and the page calls
 * recorded in pageCalls. The tests cover start-up: the scene, default light, main state machine,
 * and default high scores written to the cookies file. They also cover the start-up dialogs shown
 * in turn before the first hole, refusal of a second create, preferences, URLs, alerts and quit,
 * shutdown, reset and stop, and the high-score request.
 */
package com.oblario.wtf9;

import static org.junit.jupiter.api.Assertions.*;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Path;
import java.util.Properties;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.pelvano.lgengineonezero.LgEngine;
import com.pelvano.lgengineonezero.LgFsm;
import com.pelvano.lgengineonezero.LgLight;

import oblario.webdriver.WTEvent;

/**
 * Start, the start-up checks, the refresh guard, the page's services and the engine's lifecycle.
 */
class StartTest
{
	@TempDir
	Path dir;

	/**
	 * Each test gets its own folder, so the cookies file starts absent; a second Game over the
	 * same file reads what the first stored.
	 */
	File cookies()
	{
		return dir.resolve("cookies.properties").toFile();
	}

	@Test
	void startBuildsTheSceneAndStoresTheDefaultHighScores() throws Exception
	{
		Game game = new Game(cookies()).start();

		assertSame(game.engine, LgEngine.engine);
		assertNotNull(game.engine.getScene());
		assertNotNull(game.resources().fetch("defaultAmbient", LgLight.TYPE));
		assertSame(WtF9Main.mainFsm, game.fsm("WtF9Main"));
		Properties stored = new Properties();
		try (FileInputStream in = new FileInputStream(cookies()))
		{
			stored.load(in);
		}
		assertEquals("ACE", stored.getProperty("Score1Name"));
		assertEquals("90", stored.getProperty("Score1Score"));
		assertEquals("CHIP", stored.getProperty("Score5Name"));
		assertEquals("94", stored.getProperty("Score5Score"));
	}

	@Test
	void eachStartUpCheckShowsItsDialogInTurnThenHoleOneLoads()
	{
		// Three OK dialogs open in turn under one state-machine name, so assertNotSame shows a new
		// dialog took the place of the one just closed.
		Game game = new Game(cookies(), true, true, true).start().frames(1);
		WtF9OkDialog software = (WtF9OkDialog)game.fsm("WtF9OkDialog");
		assertNotNull(software);
		// One frame after each input lets the dialog react before it is checked.
		game.click(320, 316).frames(1);
		assertTrue(software.isDone());

		WtF9OkDialog display = (WtF9OkDialog)game.fsm("WtF9OkDialog");
		assertNotNull(display);
		assertNotSame(software, display);
		game.click(488, 130).frames(1);
		assertTrue(display.isDone());

		WtF9OkDialog adpcm = (WtF9OkDialog)game.fsm("WtF9OkDialog");
		assertNotSame(display, adpcm);
		assertFalse(game.isOpen("WtF9Intro"));
		// Only after the last dialog closes does the intro open and the volcano level load.
		game.press(Game.ESCAPE).frames(1);
		assertTrue(adpcm.isDone());
		assertTrue(game.isOpen("WtF9Intro"));
		assertTrue(WtF9Level.level instanceof WtF9VolcanoLevel);
	}

	@Test
	void aSecondCreateIsRefusedWithAnAlert()
	{
		Game game = new Game(cookies()).start();

		// The alert text is matched exactly as the engine spells it.
		assertFalse(game.engine.create(game.wt));
		assertEquals("LgAlert This application cannot be refeshed. Please close and restart the program.",
				game.pageCalls.get(game.pageCalls.size() - 1));
	}

	@Test
	void pageServicesKeepPreferencesAcrossRunsAndLeaveFullScreenToOpenAUrl()
	{
		Game game = new Game(cookies()).start();
		game.engine.setPreferenceInt("Volume", 7);
		assertEquals("fallback", game.engine.getPreference("Missing", "fallback"));

		// openUrl leaves full screen first; the last three page calls then follow call order: URL,
		// alert, quit.
		assertTrue(game.engine.isFullscreen());
		assertTrue(game.engine.openUrl("WtF9Help.htm", "help", ""));
		assertFalse(game.engine.isFullscreen());
		assertTrue(game.engine.messageBox("hello"));
		game.engine.quit();
		assertEquals("LgOpenUrl WtF9Help.htm", game.pageCalls.get(game.pageCalls.size() - 3));
		assertEquals("LgAlert hello", game.pageCalls.get(game.pageCalls.size() - 2));
		assertEquals("LgQuit", game.pageCalls.get(game.pageCalls.size() - 1));
		assertEquals(7, new Game(cookies()).start().engine.getPreferenceInt("Volume", 0));
	}

	@Test
	void shutdownPurgesAndStopsOnceResetDropsListenersAndStopEndsTheRenderThread() throws Exception
	{
		Game game = new Game(cookies()).startOnHole1();
		// A one-element array lets the anonymous state count updates, since it may only capture
		// effectively final locals.
		int[] updates = {0};
		LgFsm counter = new LgFsm("counter");
		counter.setNextState(counter.new LgFsmState()
		{
			public boolean inState(float deltaTime)
			{
				updates[0]++;
				return true;
			}
		});
		counter.startTimerUpdate(1);
		game.frames(2);
		game.engine.shutdown();

		assertNull(game.engine.getWt());
		assertNull(game.resources().fetch("res/common/textures/topgui.wjp", "LgTexture"));
		// The count stays at 2 through a second shutdown and three more frames, so shutdown ends
		// timer updates and repeating it does not throw.
		game.engine.shutdown();
		game.frames(3);
		assertEquals(2, updates[0]);

		Game other = new Game(cookies()).startOnHole1();
		WtF9Player player = WtF9Player.player;
		other.engine.reset();
		// After reset the right-arrow press no longer reaches the player.
		other.key(Game.RIGHT, true, false);
		assertFalse(player.bTurningRight);

		// The loop never ends by itself, so the bounded join and isAlive check show that stop()
		// ends the render thread; polling for time 1000 ensures the event arrived first.
		Thread renderThread = new Thread(() ->
		{
			other.engine.onRenderEvent(new WTEvent(0, 0, 0, 0, 0, 0, 1000));
			while (true)
			{
				other.engine.sleep(10);
			}
		});
		renderThread.start();
		while (other.engine.getCurrentTime() != 1000)
		{
			Thread.sleep(5);
		}
		other.engine.stop();
		renderThread.join(5000);
		assertFalse(renderThread.isAlive());
		other.engine.destroy();
	}

	@Test
	void postHighScoreSendsItsRequestToTheScoreServer() throws Exception
	{
		// Port 0 takes a free port; the proxy properties route the request here, so its first line
		// carries the absolute URL, and finally clears them for later tests.
		try (ServerSocket server = new ServerSocket(0))
		{
			System.setProperty("http.proxyHost", "127.0.0.1");
			System.setProperty("http.proxyPort", "" + server.getLocalPort());
			Thread post = new Thread(() -> new Game(cookies()).engine.postHighScore());
			post.start();
			try (Socket client = server.accept())
			{
				String requestLine = new BufferedReader(new InputStreamReader(client.getInputStream())).readLine();
				assertEquals("GET http://scores.example/scripts/hiscore.cgi?name=player&score=12& HTTP/1.1", requestLine);
				OutputStream out = client.getOutputStream();
				out.write("HTTP/1.0 200 OK\r\n\r\n".getBytes());
			}
			post.join(5000);
		}
		finally
		{
			System.clearProperty("http.proxyHost");
			System.clearProperty("http.proxyPort");
		}
	}
}
