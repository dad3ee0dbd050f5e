/*
 * Plays holes through Game's simulated input and checks loading, aiming, the power bar, rolling,
 * sinking, the teleporter, ambient sound, and the ground and ball physics beneath them. The ground
 * and ball tests build their own triangles so their numbers can be traced by hand.
 */
package com.oblario.wtf9;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.nio.file.Path;
import java.time.Duration;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.pelvano.lgengineonezero.Lg3dObject;
import com.pelvano.lgengineonezero.LgFont;
import com.pelvano.lgengineonezero.LgGround;
import com.pelvano.lgengineonezero.LgMaterial;
import com.pelvano.lgengineonezero.LgPoint3d;
import com.pelvano.lgengineonezero.LgSound;
import com.pelvano.lgengineonezero.LgTexture;

/**
 * A hole: loading, aiming, putting, sinking, teleporters, ambience, and the rules they rest on.
 */
class HoleTest
{
	@TempDir
	Path dir;

	Game startOnHole1()
	{
		return new Game(dir.resolve("cookies.properties").toFile()).startOnHole1();
	}

	static double heading(LgPoint3d forward)
	{
		// Angle about the vertical in degrees: 0 along +Z and 90 along +X, since atan2 takes x
		// over z.
		return Math.toDegrees(Math.atan2(forward.getX(), forward.getZ()));
	}

	@Test
	void aHoleLoadsItsFilesAndShowsTheIntroUntilAKeyThenTheBarAndBanner()
	{
		// Three frames let start-up finish without closing the intro, so the state before the
		// first key can be checked.
		Game game = new Game(dir.resolve("cookies.properties").toFile()).start().frames(3);

		WtF9Level level = WtF9Level.level;
		assertEquals("The Volcano", level.getName());
		assertEquals(-12, game.object("tee").getPosition().getZ(), 1e-4);
		assertEquals(12, game.object("holebox").getPosition().getZ(), 1e-4);
		assertNotNull(game.object("smokeObj"));
		assertNotNull(level.getGround().getTriangle(4, 14));
		assertNull(level.getGround().getTriangle(6, 0));
		assertNotNull(game.resources().fetch("res/common/textures/wtdownload.wpg", LgTexture.TYPE));
		assertFalse(game.isOpen("WtF9Download"));
		assertTrue(game.isOpen("WtF9Banner"));
		assertTrue(game.isOpen("WtF9DialogBar"));
		assertEquals(0, WtF9DialogBar.dialogBar.getScore());

		// A key, here Enter, closes the intro as the click does elsewhere; the dialog bar then has
		// no state.
		game.press(Game.ENTER).frames(1);
		assertFalse(game.isOpen("WtF9Intro"));
		assertFalse(WtF9DialogBar.dialogBar.isCurrentStateValid());
	}

	@Test
	void arrowsAndADragTurnBobDownTurnsHimRoundAndDigitsPickTheCamera()
	{
		Game game = startOnHole1();
		WtF9Player player = WtF9Player.player;

		// Holding right for 30 frames turns Bob 30 degrees and left for 10 brings him back to 20,
		// one degree per frame held.
		game.key(Game.RIGHT, true, false).frames(30).key(Game.RIGHT, false, false).frames(3);
		assertEquals(30, heading(player.getForwardVector()), 0.5);
		game.key(Game.LEFT, true, false).frames(10).key(Game.LEFT, false, false).frames(3);
		assertEquals(20, heading(player.getForwardVector()), 0.5);
		// A 21-pixel move with the left button flag turns a further 10 degrees; Down then turns
		// him round, 30 - 180 = -150.
		game.mouse(2, 100, 200, 0).mouse(2, 121, 200, 1);
		assertEquals(30, heading(player.getForwardVector()), 0.5);
		game.press(Game.DOWN);
		assertEquals(-150, heading(player.getForwardVector()), 0.5);

		// The digit keys do not give camera numbers in order: 2 gives 4, 3 gives 2, 4 gives 3.
		game.press('2');
		assertEquals(4, player.currentCamera);
		game.press('3');
		assertEquals(2, player.currentCamera);
		game.press('4');
		assertEquals(3, player.currentCamera);
		game.press('1');
		assertEquals(1, player.currentCamera);
	}

	@Test
	void aPuttRollsTheBallUntilItStopsAndCountsAStroke()
	{
		Game game = startOnHole1();
		WtF9DialogBar bar = WtF9DialogBar.dialogBar;
		WtF9Ball ball = WtF9Ball.ballInstance;

		// A right click starts the power bar; six frames later it stands at 9.9 percent.
		game.rightClick(300, 300).frames(6);
		assertTrue(bar.isCurrentState(WtF9DialogBar.ProgressBarRisingState.class));
		assertEquals(9.9, WtF9DialogBar.percent, 0.01);
		// This click swings: the bar stops, one stroke is counted and the ball rolls.
		game.click(25, 13).frames(2);
		assertFalse(bar.isCurrentStateValid());
		assertEquals(1, bar.getScore());
		assertTrue(ball.isCurrentState(WtF9Ball.RollingState.class));

		game.frames(100);
		assertTrue(ball.isCurrentState(WtF9Ball.AimingState.class));
		assertTrue(WtF9Player.player.isCurrentState(WtF9Player.PuttingState.class));
		float z = ball.getBallObject().getPosition().getZ();
		// From the tee at z = -12 the ball covers more than 6 but stops short of z = 0.
		assertTrue(z > -6 && z < 0, "the ball stopped at " + z);
		game.frames(10);
		assertEquals(z, ball.getBallObject().getPosition().getZ());
	}

	@Test
	void aBallThatStopsCloseDrawsASighAndTheNinthStrokeEndsTheHole()
	{
		Game game = startOnHole1();
		// The hole is put beside the tee so a weakest putt stops close to it without dropping.
		game.object("holebox").setPosition(1.2f, 0, -11);

		game.putt(0).frames(60);
		assertNotNull(game.resources().fetch("res/common/sounds/missed.wwv", LgSound.TYPE));
		assertTrue(WtF9Player.player.isCurrentState(WtF9Player.PuttingState.class));

		game.object("holebox").setPosition(0, 0, 12);
		// With the hole back far away, eight more weak putts make nine strokes, which ends the
		// hole with a score of 9.
		for (int stroke = 2; stroke <= 9; stroke++)
		{
			game.putt(0).frames(60);
		}
		game.framesUntil("WtF9WinDialog");
		assertEquals(9, WtF9Main.mainFsm.getScore(0));
	}

	@Test
	void aBallWithinReachSinksAndTheScorecardOpens()
	{
		Game game = startOnHole1();

		game.holeInOne();
		// A sunk ball ends in WinState, the win records one stroke for hole 1 and the clapping
		// plays at full volume.
		assertTrue(WtF9Ball.ballInstance.isCurrentState(WtF9Ball.WinState.class));
		assertEquals(1, WtF9Main.mainFsm.getScore(0));
		LgSound clapping = (LgSound)game.resources().fetch("res/common/sounds/clapping.wwv", LgSound.TYPE);
		assertEquals(100, clapping.getVolumePercent());
		assertNotNull(game.resources().fetch("res/common/sounds/golfball2.wwv", LgSound.TYPE));
	}

	@Test
	void aRollingBallThatReachesATeleporterGoesOnFromItsExit()
	{
		Game game = startOnHole1();
		game.click(615, 13).click(320, 153).click(320, 100).frames(1).closeIntro();
		assertTrue(WtF9Level.level instanceof WtF9ArabianLevel);
		Lg3dObject arrow = game.object("telarrowObj");
		float arrowHeight = arrow.getPosition().getY();

		// About 21 degrees right and an 18-frame power bar send the ball into the Arabian hole's
		// teleporter entry.
		game.key(Game.RIGHT, true, false).frames(21).key(Game.RIGHT, false, false);
		game.putt(18);
		LgPoint3d last = WtF9Ball.ballInstance.getBallObject().getPosition();
		boolean bTeleported = false;
		for (int i = 0; i < 40; i++)
		{
			game.frames(1);
			LgPoint3d now = WtF9Ball.ballInstance.getBallObject().getPosition();
			// A teleport is counted as a jump between two frames from x > 2 to x < -2.5.
			bTeleported |= now.getX() < -2.5f && last.getX() > 2;
			last = now;
		}
		assertTrue(bTeleported);
		assertNotEquals(arrowHeight, arrow.getPosition().getY());
	}

	@Test
	void theVolcanoAnimatesItsLavaAndLoopsItsSound()
	{
		Game game = startOnHole1();
		game.frames(2);

		LgTexture lava = (LgTexture)game.resources().fetch("res/hole1/textures/hotlava.wjp", LgTexture.TYPE);
		// Both lava textures animate their UVs, and the lava loop is already playing.
		assertTrue(lava.isCurrentState(LgTexture.AnimateUvs.class));
		LgTexture lavaFlow = (LgTexture)game.resources().fetch("res/hole1/textures/lavaflow.wjp", LgTexture.TYPE);
		assertTrue(lavaFlow.isCurrentState(LgTexture.AnimateUvs.class));
		LgSound lavaLoop = (LgSound)game.resources().fetch("res/hole1/sounds/lavaloop.wwv", LgSound.TYPE);
		assertTrue(lavaLoop.isPlaying());
	}

	@Test
	void resourceFilesLoadByTheirExtension()
	{
		Game game = new Game(dir.resolve("cookies.properties").toFile()).start();

		// Each extension has its own loader: .lwd objects, .lml materials with textures, .gif
		// images, .lmf models; a .txt or a missing file gives false.
		assertTrue(game.engine.loadResourceFile("res/hole1/hole1.lwd"));
		assertNotNull(game.object("smokeObj"));
		assertTrue(game.engine.loadResourceFile("res/hole9/hole9.lml"));
		LgMaterial raptor = (LgMaterial)game.resources().fetch("raptor", LgMaterial.TYPE);
		assertNotNull(raptor.getDiffuseTexture());
		assertTrue(game.engine.loadResourceFile("src/test/resources/opacity.lml"));
		assertNotNull(((LgMaterial)game.resources().fetch("masked", LgMaterial.TYPE)).getDiffuseTexture());
		assertEquals(4, game.resources().loadTexture("src/test/resources/blank.gif").getWidth());
		assertTrue(game.engine.loadResourceFile("src/test/resources/box.lmf"));
		assertNotNull(game.resources().fetch("src/test/resources/models/box.wt", "LgModel"));
		assertFalse(game.engine.loadResourceFile("banner.txt"));
		assertFalse(game.engine.loadResourceFile("res/missing.lwd"));

		LgFont font = game.resources().loadFont("res/common/smallfont.lff");
		assertEquals(16, font.getStringPrintLength("Ab", 1.0f));
		assertEquals(14, font.getCellHeight(1.0f));
	}

	@Test
	void theAiReaderSkipsCommentsAddsTrianglesMovesObjectsAndStopsAtAnUnknownToken()
	{
		Game game = startOnHole1();
		LgGround ground = WtF9Level.level.getGround();

		// processFile reports false, as handleToken does for a token it does not know.
		assertFalse(WtF9Level.level.new AiLoader().processFile("src/test/resources/reader.ai"));
		assertNull(ground.getTriangle(30.2f, 30.2f));
		// The triangle near (10, 10) and the tee's move to (1, 2, 3) take effect; those near (20,
		// 20) and (30, 30) are never added.
		assertNotNull(ground.getTriangle(10.2f, 10.2f));
		LgPoint3d tee = game.object("tee").getPosition();
		assertEquals(1, tee.getX());
		assertEquals(2, tee.getY());
		assertEquals(3, tee.getZ());
		assertNull(ground.getTriangle(20.2f, 20.2f));
	}

	@Test
	void theGroundFindsTrianglesTellsTheCrossedEdgeAndReflectsOffIt()
	{
		new Game(dir.resolve("cookies.properties").toFile()).start();
		LgGround ground = new LgGround("square");
		ground.addTriangle(new LgPoint3d(0, 0, 0), new LgPoint3d(2, 0, 0), new LgPoint3d(0, 0, 2));
		ground.addTriangle(new LgPoint3d(2, 0, 0), new LgPoint3d(2, 0, 2), new LgPoint3d(0, 0, 2));

		assertNotNull(ground.getTriangle(1.5f, 1.5f));
		assertNull(ground.getTriangle(3, 3));
		var first = ground.getTriangle(0.5f, 0.5f);
		// Edge i runs from vertex i to the next: -1 means inside, 0 the z = 0 side, 1 the
		// diagonal, 2 the x = 0 side.
		assertEquals(-1, ground.getEdgeCrossing(first, 0.5f, 0.5f));
		assertEquals(0, ground.getEdgeCrossing(first, 1, -1));
		assertEquals(1, ground.getEdgeCrossing(first, 2, 2));
		assertEquals(2, ground.getEdgeCrossing(first, -1, 1));

		LgPoint3d heading = new LgPoint3d(-1, 0, 0);
		// The far end past x = 0 is mirrored to (0.5, 0.5), and the heading, changed in place, has
		// its x flipped and halved from -1 to 0.5.
		LgPoint3d reflected = ground.reflectVector(new LgPoint3d(-0.5f, 0, 0.5f), new LgPoint3d(0.5f, 0, 0.5f), heading, first);
		assertEquals(0.5f, reflected.getX(), 1e-4);
		assertEquals(0.5f, reflected.getZ(), 1e-4);
		assertEquals(0.5f, heading.getX(), 1e-4);
		assertEquals(0, heading.getZ(), 1e-4);

		// Into a corner: off one wall, then the other, and back the way it came.
		reflected = ground.reflectVector(new LgPoint3d(-0.6f, 0, -0.2f), new LgPoint3d(0.4f, 0, 0.8f), heading, first);
		// Two walls give two mirrorings, (-0.6, -0.2) to (0.6, 0.2), and a heading whose x and z
		// end equal.
		assertEquals(0.6f, reflected.getX(), 1e-4);
		assertEquals(0.2f, reflected.getZ(), 1e-4);
		assertEquals(heading.getX(), heading.getZ(), 1e-4);

		// Nearly straight into a wall, where rounding puts the crossing just past it.
		LgGround wide = new LgGround("wide");
		wide.addTriangle(new LgPoint3d(0, 0, 0), new LgPoint3d(20, 0, 0), new LgPoint3d(0, 0, 20));
		// The timeout stops a reflection that never settles; the result is the first point's z of
		// -0.148 mirrored across z = 0.
		LgPoint3d back = assertTimeoutPreemptively(Duration.ofSeconds(5), () -> wide.reflectVector(new LgPoint3d(18.707987f, 0, -0.14836642f),
				new LgPoint3d(18.7085f, 0, 0.12773395f), new LgPoint3d(), wide.getTriangle(18.7085f, 0.12773395f)));
		assertEquals(18.708f, back.getX(), 1e-3);
		assertEquals(0.148f, back.getZ(), 3e-3);

		// Past the corner of a square, where a crossing lies behind the path's start or on the
		// corner where the edge starts: mirrored back onto the ground.
		wide.addTriangle(new LgPoint3d(20, 0, 0), new LgPoint3d(20, 0, 20), new LgPoint3d(0, 0, 20));
		back = wide.reflectVector(new LgPoint3d(20.478613f, 0, 20.122189f), new LgPoint3d(19.937668f, 0, 19.98461f), new LgPoint3d(),
				wide.getTriangle(19.937668f, 19.98461f));
		// Mirrored across both x = 20 and z = 20: 40 - 20.478613 = 19.521 and 40 - 20.122189 =
		// 19.878.
		assertEquals(19.521f, back.getX(), 1e-3);
		assertEquals(19.878f, back.getZ(), 1e-3);
		back = wide.reflectVector(new LgPoint3d(20.001328f, 0, 0.08158457f), new LgPoint3d(20.000462f, 0, 0.028431905f), new LgPoint3d(),
				wide.getTriangle(20.000462f, 0.028431905f));
		// Only the x = 20 side is crossed: 40 - 20.001328 = 19.9987, and z stays.
		assertEquals(19.9987f, back.getX(), 1e-4);
		assertEquals(0.0816f, back.getZ(), 1e-4);
	}

	@Test
	void theBallStopsOnFlatGroundAndRollsDownASlope()
	{
		startOnHole1();
		WtF9Ball ball = WtF9Ball.ballInstance;
		// The ball's fields are set directly: at the origin, moving at speed 5 along +Z.
		ball.currentPosition = new LgPoint3d(0, 0, 0);
		ball.heading = new LgPoint3d(0, 0, 1);
		ball.velocityMagnitude = 5;
		for (int i = 0; i < 100; i++)
		{
			ball.currentPosition = ball.calcNewPosition(33);
		}
		// One hundred 33 ms steps bring it to rest, and a further step leaves z where it is.
		assertEquals(0, ball.velocityMagnitude);
		assertEquals(ball.currentPosition.getZ(), ball.calcNewPosition(33).getZ());

		LgGround slope = new LgGround("slope");
		// A slope rising from y = -5 at z = -10 to y = 5 at z = 10; the ball, at rest at the
		// origin, must roll towards -z and gain speed.
		slope.addTriangle(new LgPoint3d(-10, -5, -10), new LgPoint3d(10, -5, -10), new LgPoint3d(-10, 5, 10));
		slope.addTriangle(new LgPoint3d(10, -5, -10), new LgPoint3d(10, 5, 10), new LgPoint3d(-10, 5, 10));
		ball.ground = slope;
		ball.currentPosition = new LgPoint3d(0, 0, 0);
		ball.velocityMagnitude = 0;
		for (int i = 0; i < 10; i++)
		{
			ball.currentPosition = ball.calcNewPosition(33);
		}
		assertTrue(ball.currentPosition.getZ() < -1);
		assertTrue(ball.velocityMagnitude > 0);
	}

	@Test
	void soundCheckPlaysNowAndThenWithinItsVolumeBoundsAndNeverOverAPlayingSound()
	{
		Game game = startOnHole1();
		WtF9Level level = WtF9Level.level;
		LgSound sound = game.resources().loadSound("res/test/sound.wwv");

		int played = 0;
		for (int i = 0; i < 30000; i++)
		{
			if (level.soundCheck(sound, 25, 50))
			{
				played++;
				// volumeLo + r % (hi - lo + 1) keeps the volume within 25 to 50 inclusive.
				assertTrue(sound.getVolumePercent() >= 25 && sound.getVolumePercent() <= 50);
			}
		}
		// At one chance in 300, the 30000 calls expect about 100 plays, fewer while the sound is
		// still playing, hence the wide bounds.
		assertTrue(played > 30 && played < 200, played + " plays");
		assertFalse(level.soundCheck(null, 25, 50));
		sound.play(true);
		for (int i = 0; i < 3000; i++)
		{
			assertFalse(level.soundCheck(sound, 25, 50));
		}
	}
}
