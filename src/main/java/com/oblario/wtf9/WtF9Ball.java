/*
 * Simulates a golf ball as a state machine that waits for a swing, rolls the ball across the
 * ground mesh, and ends in a win state once the ball drops into the hole. AimingState listens to
 * the player FSM and, on a swing, sets the shared heading and velocityMagnitude and queues
 * RollingState. RollingState splits each frame into short sub-steps; each calls calcNewPosition
 * for slope-aware motion, snaps the ball to the ground triangle's height, bounces it off mesh
 * edges, steers the camera and checks the distance to the hole. Listeners added through
 * addEventListener are told when the ball stops short or is sunk.
 */
package com.oblario.wtf9;

import com.pelvano.lgengineonezero.Lg3dObject;
import com.pelvano.lgengineonezero.LgAngleAxis3d;
import com.pelvano.lgengineonezero.LgFsm;
import com.pelvano.lgengineonezero.LgGround;
import com.pelvano.lgengineonezero.LgMath;
import com.pelvano.lgengineonezero.LgModel;
import com.pelvano.lgengineonezero.LgObject;
import com.pelvano.lgengineonezero.LgPoint3d;
import com.pelvano.lgengineonezero.LgSound;
import com.pelvano.lgengineonezero.LgTriangle3d;

import java.util.Vector;

public class WtF9Ball extends LgFsm {
	public static String name = "BallFsm";
	/**
	 * Set to the most recently constructed ball so other code can reach it statically.
	 */
	public static WtF9Ball ballInstance;

	private Lg3dObject tee;
	Lg3dObject ball;
	Lg3dObject hole;
	LgGround ground;
	WtF9Player playerFsm;
	private WtF9Level level;
	/**
	 * Unit direction of travel, taken from the player's facing on a swing and recomputed from the
	 * velocity in calcNewPosition.
	 */
	LgPoint3d heading;


	/**
	 * Kept alongside the superclass list so the fire methods can call the ball-specific callbacks.
	 */
	private Vector ballEventListeners = new Vector();

	public class AimingState extends LgFsmState
	{
		private class PlayerListener extends WtF9PlayerEventListener
		{
			public void doSwing(WtF9PlayerEvent playerEvent) {
				heading = playerEvent.getPlayer().getForwardVector().unitize();
				setNextState(new RollingState());
				// The swing magnitude is scaled by 0.01 and MAX_SWING_VELOCITY, so a magnitude of
				// 100 gives 120 units per second and 50 gives 60.
				velocityMagnitude = playerEvent.getSwingMagnitude() * 0.01f * MAX_SWING_VELOCITY;
				bInState = false;
			}
		}

		private PlayerListener playerListener;

		boolean bInState = true;

		public boolean inState(float deltaTime) { return bInState; }

		public void enterState()
		{
			// A fresh listener is registered on each entry and removed in exitState, so swings
			// only reach the ball while it is aiming.
			playerListener = new PlayerListener();
			playerFsm.addEventListener(playerListener);
		}
		public void exitState()
		{
			playerFsm.removeEventListener(playerListener);
		}
	}
	/**
	 * Copies into currentPosition in place and does not move the 3D object itself; cameraOffset
	 * only exists between RollingState entry and exit, hence the null check.
	 */
	public void setBallPosition(LgPoint3d pos)
	{
		currentPosition.copy(pos);
		if (cameraOffset != null)
		{
			cameraOffset.setPosition(CAMERA_OFFSET_POSITION);
		}
	}
	public class RollingState extends LgFsmState
	{
		private boolean bInState = true;
		private boolean bWasClose = false;
		private LgSound sankThePutt;

		public boolean inState(float deltaTime)
		{
			// With simulation switched off the ball stays still, but the state remains active.
			if (!bSimulate) return true;

			float originalVelocityMagnitude = velocityMagnitude;
			float newDeltaTime;

			// clamp the simulated time to at most 34 ms
			deltaTime = Math.min(deltaTime, 34.0f);

			// split the time step so the ball moves at most 0.5 units per update
			while (!LgMath.isZero(deltaTime) && bInState == true)
			{
				// The check uses the speed left by the previous sub-step. Example: at 120 units
				// per second a 34 ms step would move 4.08 units, so the first sub-step becomes 0.5
				// / 120 s, about 4.17 ms; a stopped ball takes all the remaining time in one pass.
				if ((deltaTime / 1000.0f) * velocityMagnitude > 0.5f)
				{
					newDeltaTime = (0.5f / velocityMagnitude) * 1000.0f;
				}
				else
				{
					newDeltaTime = deltaTime;
				}

				// restore the starting speed for each sub-step unless updateLogic stopped the ball
				if (velocityMagnitude != 0.0f)
				{
					velocityMagnitude = originalVelocityMagnitude;
				}

				// The loop also ends once updateLogic leaves the state, so the rest of the frame's
				// time is dropped after a stop or a win.
				updateLogic(newDeltaTime);
				deltaTime -= newDeltaTime;
			}

			return bInState;
		}


		public void enterState()
		{
			// The offset object is the camera's target for this roll and is deleted in exitState.
			cameraOffset = new Lg3dObject("cameraOffset", null);
			getScene().detachCamera();

			ball.setRotation(new LgAngleAxis3d());
			// Follow mode parents the offset to the ball at CAMERA_OFFSET_POSITION and aims the
			// camera at the ball; otherwise the camera aims at a free offset that trails the ball
			// in updateLogic.
			if (bCameraFollow) {
				cameraOffset.setParent(ball);
				cameraOffset.setPosition(CAMERA_OFFSET_POSITION);
				getScene().setCameraLookAt(ball);
			} else {
				getScene().setCameraLookAt(cameraOffset);
				cameraOffset.setPosition(ball.getPosition());
			}
			ball.setForwardVector(getScene().getCameraForwardVector());
		}
		public void exitState()
		{
			getScene().setCameraLookAt(null);
			getScene().setCameraRotation(new LgAngleAxis3d());

			// setBallPosition checks for this null to skip the offset reset outside a roll.
			cameraOffset.delete();
			cameraOffset = null;
		}

		public boolean updateLogic(float deltaTime)
		{
			LgPoint3d newPosition = calcNewPosition(deltaTime);

			// A null triangle means the new XZ point lies off the ground mesh.
			LgTriangle3d triangle = ground.getTriangle(newPosition.getX(), newPosition.getZ());

			if (triangle == null)
			{
				if (!newPosition.isEqual(currentPosition))
				{
					LgTriangle3d currentTriangle = ground.getTriangle(currentPosition.getX(), currentPosition.getZ());

					// The step is reflected off the edge using the triangle under the current
					// point, then the heading is renormalised.
					newPosition = ground.reflectVector(newPosition, currentPosition, heading, currentTriangle);
					heading = heading.unitize();

					ball.setPosition(newPosition);
					ball.setForwardVector(heading);

					LgSound ricochet = getResources().loadSound("res/common/sounds/richochet.wwv");
					ricochet.setVolumePercent(50.0f);
					ricochet.play();
				}

				// The triangle is looked up again at the reflected point, which is expected to lie
				// on the mesh.
				triangle = ground.getTriangle(newPosition.getX(), newPosition.getZ());
				LgObject.assert_(triangle != null, "WtF9Ball:RollingState() triangle is null");
			}

			// Height always comes from the triangle's plane, so the ball stays on the surface
			// whatever vertical movement calcNewPosition produced.
			newPosition.setY(triangle.getPlane().getDistanceY(newPosition.getX(), newPosition.getZ()));

			ball.setPosition(newPosition);
			currentPosition = newPosition;

			float sqDistToHole = newPosition.squaredDistanceFromXz(hole.getPosition());
			// Within 0.4 units of the hole in XZ (0.16 squared), the first update stops the ball
			// and starts the sinking sound; later updates wait for the sound to finish before
			// firing the win and switching to WinState.
			if (sqDistToHole < (0.4 * 0.4))
			{
				if (sankThePutt != null)
				{
					if (!sankThePutt.isPlaying())
					{
						fireDoWinEvent();
						bInState = false;
						setNextState(new WinState());
					}
				}
				else
				{
					// Zero speed also stops inState restoring the starting speed, so the ball
					// stays put while the sound plays.
					velocityMagnitude = 0.0f;
					sankThePutt = getResources().loadSound("res/common/sounds/golfball2.wwv");
					sankThePutt.play();
				}
			}
			else
			{
				// Passing within about 1.41 units (2 squared) marks the roll as close for the
				// stop-rolling event.
				if (sqDistToHole < 2.0f)
				{
					bWasClose = true;
				}

				// follow the ball
				if (bCameraFollow)
				{
					// The camera moves a tenth of the way toward the offset on each update while
					// it is more than about 0.32 units away, giving an eased follow.
					LgPoint3d cameraDirToBall = getScene().getCameraPosition().subtract(cameraOffset.getPosition());
					if (cameraDirToBall.squaredLength() > 30 * 30) {
					}
					if (cameraDirToBall.squaredLength() > 0.1f) {
						cameraDirToBall = cameraDirToBall.multiply(-0.1f);
						getScene().setCameraPosition(cameraDirToBall.add(getScene().getCameraPosition()));
					}
				}
				else
				{
					// Without follow mode, the offset itself eases a tenth of the way toward the
					// ball on each update.
					LgPoint3d offsetDirToBall = cameraOffset.getPosition().subtract(ball.getPosition());
					if (offsetDirToBall.squaredLength() > 0.1f) {
						offsetDirToBall = offsetDirToBall.multiply(-0.1f);
						cameraOffset.setPosition(offsetDirToBall.add(cameraOffset.getPosition()));
					}
				}

				// A ball sunk in the hole never reaches this branch, so one roll ends in either
				// stop-rolling or win, not both.
				if (velocityMagnitude == 0.0f)
				{
					fireDoStopRollingEvent(bWasClose);
					bInState = false;
					setNextState(new AimingState());
				}
			}

			return bInState;
		}
	}

	/**
	 * Terminal state: inState always returns true and nothing here sets a next state.
	 */
	public class WinState extends LgFsmState {
		public boolean inState(float deltaTime)
		{
			return bInState;
		}

		private boolean bInState = true;
		public WinState()
		{
		}
	}
	/**
	 * Builds one event carrying the close flag and passes it to each listener in the order they
	 * were added.
	 */
	void fireDoStopRollingEvent(boolean bWasClose)
	{
		WtF9BallEvent e = new WtF9BallEvent(this);
		e.setWasClose(bWasClose);

		for (int i = 0; i < ballEventListeners.size(); i++)
		{
			WtF9BallEventListener l = (WtF9BallEventListener)ballEventListeners.elementAt(i);
			l.doStopRolling(e);
		}
	}
	void fireDoWinEvent()
	{
		WtF9BallEvent e = new WtF9BallEvent(this);

		for (int i = 0; i < ballEventListeners.size(); i++)
		{
			WtF9BallEventListener l = (WtF9BallEventListener)ballEventListeners.elementAt(i);
			l.doWin(e);
		}
	}

	LgPoint3d currentPosition;
	/**
	 * Speed in units per second, since time steps arrive in milliseconds and are divided by 1000.
	 */
	float velocityMagnitude = 0.0f;
	private static final float MIN_SPEED = 0.4f;

	/**
	 * In units per second squared along Y; only the part lying in the current triangle's plane
	 * moves the ball.
	 */
	private static final float GRAVITY = -98.0f;
	/**
	 * Multiplied into the speed once per calcNewPosition call, regardless of the step length.
	 */
	private static final float DRAG_COEFFICIENT = 0.95f;

	/**
	 * Advances from currentPosition by deltaTime milliseconds with constant acceleration along the
	 * slope, and updates heading and velocityMagnitude as a side effect. Example on flat ground
	 * with normal (0,1,0): gravity projects to zero in the plane, so at 10 units per second a 10
	 * ms step moves 0.1 units and leaves 9.5 units per second.
	 */
	LgPoint3d calcNewPosition(float deltaTime)
	{
		float deltaTimeSeconds = deltaTime / 1000.0f;

		// simulate moving the ball here

		LgPoint3d finalPosition = new LgPoint3d();

		LgPoint3d g = new LgPoint3d(0.0f, GRAVITY, 0.0f);

		LgTriangle3d currentTriangle = ground.getTriangle(currentPosition.getX(), currentPosition.getZ());

		LgPoint3d planeNormal = currentTriangle.getPlane().getNormal();

		// Removing gravity's component along the plane normal leaves the downhill pull that makes
		// the ball roll on tilted triangles.
		LgPoint3d gPerpendicular = planeNormal.multiply(g.dot(planeNormal));
		LgPoint3d gInPlane = g.subtract(gPerpendicular);

		LgPoint3d velocityTerm = heading.multiply(velocityMagnitude * deltaTimeSeconds);
		LgPoint3d accelerationTerm = gInPlane.multiply(0.5f * deltaTimeSeconds * deltaTimeSeconds);
		finalPosition = currentPosition.add(velocityTerm.add(accelerationTerm));

		LgPoint3d velocity = heading.multiply(velocityMagnitude * DRAG_COEFFICIENT);
		velocity = velocity.add(gInPlane.multiply(deltaTimeSeconds));

		float velocityLength = (float)velocity.length();
		// On nearly level triangles, where both horizontal normal components are under 0.4, a
		// speed below MIN_SPEED is cut to zero so the ball comes to rest; on steeper slopes it
		// keeps rolling.
		if ((Math.abs(planeNormal.getX()) < 0.4f) && (Math.abs(planeNormal.getZ()) < 0.4f) &&
			(velocityLength < MIN_SPEED)) {
			velocityLength = 0.0f;
		}
		else
		{
			// The heading becomes the unit velocity, so gravity bends the path across slopes.
			heading = velocity.multiply((float)LgMath.inverse(velocityLength));
		}
		velocityMagnitude = velocityLength;

		return finalPosition;
	}

	public void setVisible(boolean bVisible)
	{
		ball.setVisibility(bVisible);
	}

	public Lg3dObject getBallObject(){
		return ball;
	}

	public void removeEventListener(WtF9BallEventListener l) {
		ballEventListeners.removeElement(l);
		super.removeEventListener(l);
	}
	/**
	 * Adds the listener both to the local list used for ball events and to the base FSM's list.
	 */
	public void addEventListener(WtF9BallEventListener l) {
		ballEventListeners.addElement(l);
		super.addEventListener(l);
	}

	/**
	 * Needs the scene resources to already hold objects named tee and holebox, an LgGround and an
	 * LgFsm named BobFsm.
	 */
	public WtF9Ball(LgModel model) {
		super(name);

		ballInstance = this;

		// create an instance of our ball model
		ball = LgObject.getEngine().create3dObject("ball", model);

		// let's go ahead and fetch/locate all of the objects from our scene file.
		tee = (Lg3dObject)getResources().fetch("tee", "Lg3dObject");
		hole = (Lg3dObject)getResources().fetch("holebox", "Lg3dObject");

		LgObject.assert_(hole != null && tee != null && ball != null, "WtF9Ball:WtF9Ball() some objects missing");

		// get the LgGround from the scene, so we can use it for physics.
		ground = (LgGround)getResources().fetchAllType("LgGround").nextElement();

		// position ball at tee
		ball.setPosition(tee.getPosition());

		playerFsm = (WtF9Player)getResources().fetch("BobFsm", "LgFsm");


		// Must be set before any update, because calcNewPosition reads it.
		currentPosition = ball.getPosition();
		setNextState(new AimingState());
		startTimerUpdate(1);
	}
	public void setSimulate(boolean bSimulate)
	{
		this.bSimulate = bSimulate;
	}

	/**
	 * Cleared through setSimulate to pause motion in RollingState.
	 */
	boolean bSimulate = true;

	static final float MAX_SWING_VELOCITY = 120.0f;

	/**
	 * Static, so the setting applies to every ball; RollingState reads it on entry and on each
	 * update.
	 */
	public static boolean bCameraFollow = false;
	/**
	 * Relative to the ball when follow mode parents the offset to it.
	 */
	static final LgPoint3d CAMERA_OFFSET_POSITION = new LgPoint3d(0.0f, 3.0f, -5.0f);
	public Lg3dObject cameraOffset;
}
