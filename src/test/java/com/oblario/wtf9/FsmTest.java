/*
 * Logs each state's enter, update and exit, with the update's time delta cut to an int, and
 * compares the log with what LgFsm should do on each timer event.
 */
package com.oblario.wtf9;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.pelvano.lgengineonezero.LgFsm;

/**
 * The engine's state machine: when states are entered, updated and left.
 */
class FsmTest
{
	@TempDir
	Path dir;

	final List<String> log = new ArrayList<String>();

	class State extends LgFsm.LgFsmState
	{
		final String name;
		boolean bStay = true;

		State(LgFsm fsm, String name)
		{
			// LgFsmState is an inner class of LgFsm, so each state is created for one given
			// machine.
			fsm.super();
			this.name = name;
		}

		public void enterState()	{ log.add("enter " + name); }
		public void exitState()		{ log.add("exit " + name); }

		public boolean inState(float deltaTime)
		{
			log.add(name + " " + (int)deltaTime);
			return bStay;
		}
	}

	@Test
	void statesAreEnteredUpdatedAndLeftInTurn()
	{
		Game game = new Game(dir.resolve("cookies.properties").toFile()).start();
		LgFsm fsm = new LgFsm("fsm");
		State a = new State(fsm, "a"), b = new State(fsm, "b"), c = new State(fsm, "c");
		fsm.setNextState(a);
		fsm.startTimerUpdate(1);
		// Registering twice must still give one update per timer event, which the timed machine at
		// the end checks.
		fsm.startTimerUpdate(1);
		game.engine.reset();
		fsm.timerEvent(100);
		// b only waits while a keeps returning true, so a gets the update at 130 with a delta of
		// 30.
		fsm.setNextState(b);
		fsm.timerEvent(130);
		assertEquals("[enter a, a 0, a 30]", log.toString());
		assertTrue(fsm.isCurrentState(State.class));

		log.clear();
		a.bStay = false;
		fsm.timerEvent(150);
		assertEquals("[a 20, exit a, enter b]", log.toString());

		log.clear();
		b.bStay = false;
		fsm.timerEvent(160);
		assertEquals("[b 10, exit b]", log.toString());
		assertFalse(fsm.isCurrentStateValid());

		log.clear();
		fsm.setCurrentState(a);
		// setCurrentState drops the waiting b, so only c runs next.
		fsm.setNextState(b);
		fsm.setCurrentState(c);
		fsm.timerEvent(170);
		assertEquals("[enter a, exit a, enter c, c 10]", log.toString());

		LgFsm timed = new LgFsm("timed");
		State d = new State(timed, "d");
		timed.setNextState(d);
		timed.startTimerUpdate(1);
		timed.startTimerUpdate(1);
		log.clear();
		game.frames(1);
		assertEquals("[enter d, d 0]", log.toString());
	}
}
