package com.pelvano.lgengineonezero;

//=============================================================================
//
// Class: LgFsm
//
// A finite state machine driven by the engine's timer events. One state is
// current at a time; a next state waits until the current one ends.
//
//=============================================================================
public class LgFsm extends LgObject
{
	public static final String TYPE = "LgFsm";

	/**
	 * At most one state is current; a next state waits in nextState.
	 */
	private LgFsmState	currentState;
	private LgFsmState	nextState;
	private boolean		bTimerStarted = false;
	private int			timerEventsPerUpdate = 1;
	private int			timerEventCount = 0;
	/**
	 * -1 means no timer event has arrived yet, which makes the first deltaTime 0.
	 */
	private long		lastTime = -1;

	//=============================================================================
	//
	//	Class LgFsmState
	//
	//=============================================================================
	public class LgFsmState
	{
		public void enterState()
		{
		}

		public void exitState()
		{
		}

		/**
		 * Runs on every update while the state is current; false ends the state.
		 */
		public boolean inState(float deltaTime)
		{
			return false;
		}
	}

	//-----------------------------------------------------------------------------
	// Constructors
	//-----------------------------------------------------------------------------
	public LgFsm(String name)
	{
		this(name, TYPE);
	}

	public LgFsm(String name, String type)
	{
		super(name, type);
	}

	//-----------------------------------------------------------------------------
	// The state becomes current once the current one has ended.
	//-----------------------------------------------------------------------------
	public void setNextState(LgFsmState state)
	{
		// This replaces any state already waiting and leaves the current one running.
		nextState = state;
	}

	//-----------------------------------------------------------------------------
	// Exits the current state, drops a waiting one and enters this one at once.
	//-----------------------------------------------------------------------------
	public void setCurrentState(LgFsmState state)
	{
		if (currentState != null)
		{
			currentState.exitState();
		}
		nextState = null;
		currentState = state;
		// The state must not be null, since it is entered at once.
		currentState.enterState();
	}

	public boolean isCurrentStateValid()
	{
		return currentState != null;
	}

	public boolean isCurrentState(Class stateClass)
	{
		// false when no state is current.
		return stateClass.isInstance(currentState);
	}

	//-----------------------------------------------------------------------------
	// Registers for timer events, once; the states update every n timer events.
	//-----------------------------------------------------------------------------
	public void startTimerUpdate(int timerEvents)
	{
		// With n = 3, states update on every third timer event.
		timerEventsPerUpdate = timerEvents;
		if (!bTimerStarted)
		{
			bTimerStarted = true;
			getEngine().addTimerEventListener(this);
		}
	}

	//-----------------------------------------------------------------------------
	//-----------------------------------------------------------------------------
	public void timerEvent(long time)
	{
		// The time is measured from the previous timer event, not the previous update, so with n
		// above 1 only the last gap reaches inState. Events at 100, 130 and 150 give 0, 30 and 20.
		float deltaTime = (lastTime < 0) ? 0 : (float)(time - lastTime);
		lastTime = time;

		if (++timerEventCount < timerEventsPerUpdate)
		{
			return;
		}
		timerEventCount = 0;

		// A waiting state starts here only when none is current; otherwise it waits for the
		// current state's inState to return false.
		if (currentState == null && nextState != null)
		{
			enterNextState();
		}

		// The state is held in a local because inState may replace currentState.
		LgFsmState state = currentState;
		// A state replaced with setCurrentState during its own update is not exited twice.
		if (state != null && !state.inState(deltaTime) && state == currentState)
		{
			state.exitState();
			// With no state waiting, the FSM idles until setNextState is called.
			enterNextState();
		}
	}

	private void enterNextState()
	{
		currentState = nextState;
		nextState = null;
		if (currentState != null)
		{
			currentState.enterState();
		}
	}

	//-----------------------------------------------------------------------------
	// Input handlers return true when the event was not handled.
	//-----------------------------------------------------------------------------
	public boolean keyboardEvent(int key, boolean bPressed)
	{
		return true;
	}

	public boolean mouseEvent(LgInputEvent mouseEvent)
	{
		return true;
	}
}
