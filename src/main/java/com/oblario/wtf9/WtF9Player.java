/*
 * Drives the golfer through a cycle of states: aiming in PuttingState, the swing in
 * StartSwingState, WatchingState while the ball moves, then WinState, SighState or back to
 * PuttingState, with SighState also returning to aiming. Input handlers only set flags, the swing
 * power or the camera index, and the active state's inState reads them on each update. The swing
 * state sends swing events carrying the clamped power to registered player listeners. WinState
 * sends a win event once its closing animation ends. Camera placement is shared through
 * currentCamera and positionCamera, and the constructor publishes the instance in the static
 * player field.
 */
package com.oblario.wtf9;

import com.pelvano.lgengineonezero.Lg3dObject;
import com.pelvano.lgengineonezero.LgAngleAxis3d;
import com.pelvano.lgengineonezero.LgCamera;
import com.pelvano.lgengineonezero.LgFsm;
import com.pelvano.lgengineonezero.LgInputEvent;
import com.pelvano.lgengineonezero.LgMath;
import com.pelvano.lgengineonezero.LgModel;
import com.pelvano.lgengineonezero.LgObject;
import com.pelvano.lgengineonezero.LgPoint3d;
import com.pelvano.lgengineonezero.LgSound;
import com.pelvano.lgengineonezero.LgTriangle3d;

import java.awt.event.KeyEvent;
import java.util.Vector;

public class WtF9Player extends LgFsm
{
	private static String name = "BobFsm"; 

	// @todo: remove caching of bob model so will be able to change opacity if bob
	// is under ground, this will require a little change to caching of resources

	public class PuttingState extends LgFsmState  
	{
		public void enterState()
		{
			// Each putt starts at the ball's current position, and the camera is attached to the
			// golfer before the chosen camera preset is applied.
			currentBob.setPosition(WtF9Ball.ballInstance.getBallObject().getPosition());		
			getScene().attachCamera(currentBob);
			positionCamera(currentCamera);

			// set the light position to the camera position
			WtF9Level.terrainLight.setPosition(getScene().getCameraPosition());

			getScene().setCameraSuspend(false);

			// enable dialog bar
			WtF9DialogBar.bEnabled = true;

			// auto-point player at the hole
			if (WtF9DialogBar.dialogBar.getScore() != 0)
			{	
				// Skipped on the first stroke (score 0), where the golfer keeps the tee heading.
				// Both vectors are flattened onto the ground plane, so acos gives a horizontal
				// turn of 0 to 180, and the sign of the cross product's Y picks left or right.
				LgPoint3d directionToHole = hole.getPosition().subtract(currentBob.getPosition());
				directionToHole = directionToHole.unitize();	
				directionToHole.setY( 0.0f);
				LgPoint3d forwardVector = currentBob.getForwardVector().unitize();
				forwardVector.setY( 0.0f);
				float cosAngle = directionToHole.dot(forwardVector);
				float angle = LgMath.acos(cosAngle);
				// determine the direction of the rotation
				if (forwardVector.cross(directionToHole).getY() < 0.0f)
				{
					angle = -angle;
				}
				// add in some randomness
				angle += (LgObject.getEngine().getRandom().nextInt() % 20);
				// Java's remainder keeps the sign of nextInt, so the random offset is -19 to 19;
				// for example, a computed 40 plus -7 turns the golfer by 33 about the vertical
				// axis.
				currentBob.addRotation(new LgAngleAxis3d(angle, new LgPoint3d(0.0f, 1.0f, 0.0f))); 	
			}
		}

		public void exitState()
		{
			//disable dialog bar
			WtF9DialogBar.bEnabled = false;
		}

		public boolean inState( float deltaTime)
		{
			boolean bInState = true;

			// Held arrow keys turn the golfer by 1 on each update. Right wins over left, and a
			// pending swing is only taken when neither key is held.
			if (bTurningRight)
			{
				currentBob.addRotation(new LgAngleAxis3d(1.0f, new LgPoint3d(0.0f, 1.0f, 0.0f))); 	
			}
			else if (bTurningLeft)
			{
				currentBob.addRotation(new LgAngleAxis3d(-1.0f, new LgPoint3d(0.0f, 1.0f, 0.0f))); 	
			}
			else if (bSwing)
			{
				currentBob.stopAnimation();

				// Power picks the backswing clip: under 50 short, under 95 medium, otherwise full,
				// so 60 plays frames 50 to 70. StartSwingState.exitState picks the follow-through
				// with the same thresholds.
				if (swingPower < 50.0f)
				{
					currentBob.playAnimation( 1, 10, false, 20);
				}
				else if (swingPower < 95.0f)
				{
					currentBob.playAnimation( 50, 70, false, 30);
				}
				else
				{
					currentBob.playAnimation( 110, 139, false, 15);
				}
				// Clearing the flag here makes one doSwing call start exactly one swing.
				setNextState(new StartSwingState());
				bInState = false;
				bSwing = false;
			}

			// check if bob is underground
			LgPoint3d origin = currentOffsetBox.getPosition();
			// The offset box rides 3 units to the side of the golfer. If no ground triangle lies
			// under it, the model is drawn at quarter opacity.
			LgTriangle3d triangle = WtF9Level.level.getGround().getTriangle( origin.getX(), origin.getZ());
			if (triangle == null)
			{
				// rotate to the other bob and check again
				currentBob.addRotation(new LgAngleAxis3d(180.0f, new LgPoint3d(0.0f, 1.0f, 0.0f))); 	
				origin = currentOffsetBox.getPosition();
				currentBob.addRotation(new LgAngleAxis3d(180.0f, new LgPoint3d(0.0f, 1.0f, 0.0f))); 	
				triangle = WtF9Level.level.getGround().getTriangle( origin.getX(), origin.getZ());

				bobModel.setOpacity( 0.25f);
			}
			else
			{
				bobModel.setOpacity( 1.0f);
			}

			// Idle loops restart at a speed of 10 to 29, because the abs of a remainder by 20 is 0
			// to 19.
			if (!currentBob.isAnimationPlaying())
			{
				// start idle animation again
				int speed = Math.abs(getRandom().nextInt() % 20) + 10;		
				currentBob.playAnimation(263, 322, false, speed);
			}

			//GOLFIN idle = 263-322, swing = 324-392, pump = 394-458, lookgood top = 460-566
			return bInState;
		}
	}

	public class StartSwingState extends LgFsmState  
	{
		private boolean bInState;

		public StartSwingState()
		{
			bInState = true;
		}

		public void enterState()
		{
			// Camera preset 1 makes the ball camera follow the shot, and any other preset leaves
			// it off.
			if (currentCamera == 1)
				WtF9Ball.bCameraFollow = true;
			else
				WtF9Ball.bCameraFollow = false;
		}

		public void exitState()
		{
			// Runs once the backswing clip ends. The follow-through clip and the putt volume use
			// the same power bands as the backswing, so 96 gives frames 139 to 204 at full volume.
			// Listeners hear of the swing before the score is raised.
			if (swingPower < 50.0f)
			{
				puttSound.setVolumePercent(50);
				currentBob.playAnimation(11, 49, false, 15);
			}
			else if (swingPower < 95.0f)
			{
				puttSound.setVolumePercent(75);
				currentBob.playAnimation(70, 109, false, 15);
			}
			else
			{
				puttSound.setVolumePercent(100);
				currentBob.playAnimation(139, 204, false, 15);
			}
			puttSound.play();
			setNextState(new WatchingState());

			// fire up event listeners
			fireDoSwingEvent();

			// increment the score
			WtF9DialogBar.dialogBar.setScore(WtF9DialogBar.dialogBar.getScore() + 1);
		}

		public boolean inState( float deltaTime)
		{
			// The state lasts exactly as long as the backswing animation.
			if (!currentBob.isAnimationPlaying())
			{
				bInState = false;
			}
			return bInState;
		}
	}

	public class WatchingState extends LgFsmState
	{
		boolean bInState;

		public WatchingState()
		{
			bInState = true;
		}

		private WtF9Ball ballFsm;

		public void enterState()
		{
			// A fresh listener is registered on the shared ball FSM for each shot and removed in
			// exitState, so its callbacks arrive only while watching.
			ballListener = new BallListener();
			ballFsm = (WtF9Ball)getResources().fetch( "BallFsm", "LgFsm");
			ballFsm.addEventListener(ballListener);
		}

		public void exitState()
		{
			currentBob.stopAnimation();
			ballFsm.removeEventListener(ballListener);
		}

		public boolean inState(float deltaTime)
		{
			return bInState;
		}

		private BallListener ballListener;
		private class BallListener extends WtF9BallEventListener
		{
			/**
			 * Holing the ball goes straight to WinState and suspends the camera.
			 */
			public void doWin(WtF9BallEvent e)
			{
				bInState = false;
				getScene().setCameraSuspend(true);
				setNextState(new WinState());	
			}

			public void doStopRolling(WtF9BallEvent e)
			{
				// suspend camera and go to the next dialog state
				getScene().setCameraSuspend(true);
				// Reaching MAX_SCORE (9) ends the hole as a win even without holing. Otherwise a
				// near miss sighs first, and any other stop returns to aiming.
				if (WtF9DialogBar.dialogBar.getScore() == MAX_SCORE)
				{
					getScene().attachCamera(currentBob);
					setNextState(new WinState());	
				}
				else if (e.wasClose())
				{
					setNextState(new SighState());
				}
				else
					setNextState(new PuttingState());
				bInState = false;
			}
		}
	}

	public class WinState extends LgFsmState  
	{
		private boolean bInState;

		public WinState()
		{
			bInState = true;
		}

		public void enterState()
		{
			currentBob.stopAnimation();
			// Forces the animation camera preset, and currentCamera stays 5 afterwards.
			currentCamera = 5;
			getScene().attachCamera(currentBob);
			positionCamera(currentCamera);
			LgSound sound;
			// Under par plays the biggest celebration with full applause, par plays a smaller one
			// at half volume, and over par gets no sound. With par 3 and a score of 2, the first
			// branch is taken.
			if (WtF9DialogBar.dialogBar.getScore() <= WtF9Level.level.par - 1)
			{
				currentBob.playAnimation(460, 566, false, 20);
				sound = getResources().loadSound("res/common/sounds/clapping.wwv");
				sound.setVolumePercent(100);
				sound.play();
			}
			else if (WtF9DialogBar.dialogBar.getScore() == WtF9Level.level.par)
			{
				currentBob.playAnimation(394, 460, false, 20);
				sound = getResources().loadSound("res/common/sounds/clapping.wwv");
				sound.setVolumePercent(50);
				sound.play();
			} 
			else  
			{
				currentBob.playAnimation(324, 368, false, 20);
			}
			getScene().setCameraSuspend(false);
		}

		public boolean inState( float deltaTime)
		{
			// Win listeners are told only after the closing animation ends.
			if (!currentBob.isAnimationPlaying())
			{
				bInState = false;
				fireDoWinEvent();
			}
			return bInState;
		}
	}

	public class SighState extends LgFsmState
	{
		private boolean bInState;

		public SighState()
		{
			bInState = true;
		}

		public void enterState()
		{
			getScene().attachCamera(currentBob);
			currentBob.stopAnimation();
			currentBob.playAnimation(324, 392, false, 30);
			// Shows the animation preset without changing currentCamera, so exitState can restore
			// the chosen view.
			positionCamera(5);
			LgSound sound = getResources().loadSound("res/common/sounds/missed.wwv");
			sound.play();
			getScene().setCameraSuspend(false);
		}

		public void exitState()
		{
			positionCamera(currentCamera);
			setNextState(new PuttingState());	
		}


		public boolean inState(float deltaTime)
		{
			// The state lasts only while the sigh animation plays.
			bInState =  currentBob.isAnimationPlaying();
			return bInState;
		}
	}


	/**
	 * Set to the last constructed player.
	 */
	public static WtF9Player player;
	public void setVisible(boolean bVisible)
	{
		currentBob.setVisibility(bVisible);
	}
	static final boolean USE_INVERT_BOB = false;

	/**
	 * Stroke count at which a stopped ball ends the hole.
	 */
	static final int MAX_SCORE = 9;

	Lg3dObject bob;
	Lg3dObject bobInvert;
	Lg3dObject currentBob;

	private Lg3dObject tee;
	Lg3dObject offsetBoxBob;
	Lg3dObject offsetBoxBobInvert;
	/**
	 * PuttingState samples the ground under this box.
	 */
	Lg3dObject currentOffsetBox;
	Lg3dObject hole;
	LgModel bobModel;
	LgModel bobInvertModel;

	private LgCamera puttCamera;

	/**
	 * Copies position and heading from the old golfer to the new one, hides the old one and resets
	 * its rotation, then makes the new one current. Passing the current object changes nothing.
	 */
	public void setCurrentBob( Lg3dObject newCurrentBob)
	{
		if (currentBob != newCurrentBob)
		{
			// set the camera
			if (newCurrentBob == bob)
			{
				LgObject.getEngine().statusString( "Switch to bob");
			}
			else
			{
				LgObject.getEngine().statusString( "Switch to bobInvert");
			}
			getScene().attachCamera(newCurrentBob);
			positionCamera(currentCamera);

			currentBob.setVisibility(false);
			newCurrentBob.setVisibility(true);
			newCurrentBob.setPosition(currentBob.getPosition());
			newCurrentBob.setForwardVector(currentBob.getForwardVector());
			currentBob.setRotation(new LgAngleAxis3d());

			currentBob = newCurrentBob;
		}
	}

	boolean bTurningRight;
	boolean bTurningLeft;
	boolean bSwing;

	/**
	 * Listeners are kept here as well as in the base class, so the fire methods can call the
	 * player-specific callbacks.
	 */
	private Vector playerEventListeners = new Vector();

	/**
	 * Preset index 1 to 5 for positionCamera. Key 1 selects 1, key 2 selects 4, key 3 selects 2
	 * and key 4 selects 3.
	 */
	int currentCamera = 1;
	LgSound puttSound;

	/**
	 * Each camera preset holds a position, a forward vector and a field of view, applied while the
	 * golfer faces +Z.
	 */
	private static final LgPoint3d START_POSITION = new LgPoint3d( 0.0f, 5.0f, -10.0f);
	private static final LgPoint3d START_ROTATION = new LgPoint3d( 0.0f, 0.0f, 1.0f);
	private static final float START_FOV = 70.0f;

	private static final LgPoint3d TOP_POSITION = new LgPoint3d( 0.0f, 25.0f, -3.0f);
	private static final LgPoint3d TOP_ROTATION = new LgPoint3d( 0.0f, -1.0f, 0.0f);
	private static final float TOP_FOV = 70.0f;

	private static final LgPoint3d HIGH_POSITION = new LgPoint3d( 0.0f, 38.0f, 2.0f);
	private static final LgPoint3d HIGH_ROTATION = new LgPoint3d( 0.0f, -1.0f, 0.0f);
	private static final float HIGH_FOV = 85.0f;

	private static final LgPoint3d BEHIND_POSITION = new LgPoint3d( 0.0f, 18.0f, -10.0f);
	private static final LgPoint3d BEHIND_ROTATION = new LgPoint3d( 0.0, -0.5, 0.5);
	private static final float BEHIND_FOV = 85.0f;

	private static final LgPoint3d ANI_POSITION = new LgPoint3d( 0.0f, 12.0f, -8.0f);
	private static final LgPoint3d ANI_ROTATION = new LgPoint3d( 0.0, -0.25, 0.5);
	private static final float ANI_FOV = 95.0f;

	void fireDoWinEvent()
	{
		WtF9PlayerEvent e = new WtF9PlayerEvent( this);

		for (int i = 0; i < playerEventListeners.size(); i++)
		{
			WtF9PlayerEventListener l = (WtF9PlayerEventListener) playerEventListeners.elementAt(i);
			l.doWin(e);
		}
	}

	public WtF9Player( LgModel model)
	{
		super(name);
		player = this;

		// The golfer starts at the tee, facing the tee's direction. Its offset box is parented at
		// -3 on X so it moves with the golfer.
		bobModel = (LgModel)getResources().fetch("res/common/models/bob.wt", "LgModel");
		bob = LgObject.getEngine().create3dObject( "bob", bobModel);
		currentBob = bob;
		offsetBoxBob = new Lg3dObject( "offsetbox", null);
		offsetBoxBob.setParent(currentBob);
		offsetBoxBob.setPosition(-3.0f, 0.0f, 0.0f);

		offsetBoxBobInvert = new Lg3dObject( "offsetboxinvert", null);
		offsetBoxBobInvert.setParent(bobInvert);
		offsetBoxBobInvert.setPosition(3.0f, 0.0f, 0.0f);

		currentOffsetBox = offsetBoxBob;

		puttSound = getResources().loadSound("res/common/sounds/golfput.wwv");
		LgObject.assert_( puttSound != null, "Failed to retrieve golfput.wav");

		tee = (Lg3dObject)getResources().fetch( "tee", "Lg3dObject");
		currentBob.setPosition(tee.getPosition());

		startTimerUpdate( 1);

		setNextState( new PuttingState());		

		currentBob.setForwardVector( tee.getForwardVector());

		hole = (Lg3dObject)getResources().fetch( "holebox", "Lg3dObject");
	}

	public void positionCamera( int camera)
	{
		// The golfer's heading is swapped to +Z while a preset is applied and restored afterwards,
		// so every preset is set against one fixed heading. Numbers outside 1 to 5 hit the
		// assertion.
		LgPoint3d bobForwardVector = currentBob.getForwardVector();
		currentBob.setForwardVector(new LgPoint3d( 0.0f, 0.0f, 1.0f));

		switch (camera)
		{
		case 1:
		{
			getScene().setCameraPosition( START_POSITION);
			getScene().setCameraForwardVector( START_ROTATION);
			getScene().setCameraFov( START_FOV);
			break;
		}
		case 2:
		{
			getScene().setCameraPosition( TOP_POSITION);
			getScene().setCameraForwardVector( TOP_ROTATION, new LgPoint3d( 0.0f, 0.0f, 1.0f));
			getScene().setCameraFov( TOP_FOV);
			break;
		}
		case 3:
		{
			getScene().setCameraPosition( HIGH_POSITION);
			getScene().setCameraForwardVector( HIGH_ROTATION, new LgPoint3d( 0.0f, 0.0f, 1.0f));
			getScene().setCameraFov( HIGH_FOV);
			break;
		}
		case 4:
		{
			getScene().setCameraPosition( BEHIND_POSITION);
			getScene().setCameraForwardVector( BEHIND_ROTATION);
			getScene().setCameraFov( BEHIND_FOV);
			break;
		}
		case 5:
		{
			getScene().setCameraPosition( ANI_POSITION);
			getScene().setCameraForwardVector( ANI_ROTATION);
			getScene().setCameraFov( ANI_FOV);
			break;
		}
		default:
		{
			assert_( false, "WtF9Player:positionCamera() invalid position specified.");
		}
		}
		currentBob.setForwardVector(bobForwardVector);
	}

	public boolean keyboardEvent( int key, boolean bDown)
	{
		// Returns true only for keys this method ignores. Turn flags follow press and release,
		// while the other keys act on release.
		boolean bNotHandled = false;

		// left arrow
		if (key == KeyEvent.VK_LEFT)
		{
			bTurningLeft = bDown;
		}
		// right arrow
		else if (key == KeyEvent.VK_RIGHT)
		{
			bTurningRight = bDown;
		}
		// cheat: down arrow turns around
		else if (key == KeyEvent.VK_DOWN && bDown == false)
		{
			// Turning around is allowed only while aiming.
			if (isCurrentState(PuttingState.class))
			{
				currentBob.setForwardVector( currentBob.getForwardVector().negate());
			}
		}
		else if (key == KeyEvent.VK_1 && bDown == false)
		{
			// put camera right behind bob
			currentCamera = 1;
			positionCamera( currentCamera);
		}
		else if (key == KeyEvent.VK_2 && bDown == false)
		{
			// put camera right behind bob
			currentCamera = 4;
			positionCamera( currentCamera);
		}
		else if (key == KeyEvent.VK_3 && bDown == false)
		{
			currentCamera = 2;
			positionCamera( currentCamera);
		}
		else if (key == KeyEvent.VK_4 && bDown == false)
		{
			currentCamera = 3;
			positionCamera( currentCamera);
		}
		else
		{
			bNotHandled = true;
		}
		return bNotHandled;
	}

	static float swingPower = 0.0f;

	/**
	 * Only records the power and sets the flag. PuttingState.inState starts the swing on its next
	 * update.
	 */
	public void doSwing(int powerPercent)
	{
		swingPower = powerPercent;
		bSwing = true;
	}

	public LgPoint3d getForwardVector()
	{
		return currentBob.getForwardVector();
	}

	public void removeEventListener( WtF9PlayerEventListener l)
	{
		playerEventListeners.removeElement(l);
		super.removeEventListener(l);
	}

	public void addEventListener( WtF9PlayerEventListener l)
	{
		playerEventListeners.addElement(l);
		super.addEventListener(l);
	}
	public boolean mouseEvent(LgInputEvent mouseEvent)
	{
		switch (mouseEvent.getType())
		{
		case 1:
		{
			if (mouseEvent.isLeftButtonDown())
			{   
				int deltaX = mouseEvent.getX() - mouseEvent.getLastX();
				// With the left button held, a horizontal drag turns the golfer by half the pixel
				// delta in integer steps, so a drag of 7 pixels turns it by 3.
				currentBob.addRotation(new LgAngleAxis3d(deltaX / 2, new LgPoint3d( 0.0f, 1.0f, 0.0f)));
			}
			break;
		}
		case 4:
		{
			WtF9DialogBar.dialogBar.doPutt();
			break;
		}
		}
		// Every mouse event is reported as handled.
		return true;
	}

	void fireDoSwingEvent()
	{
		WtF9PlayerEvent e = new WtF9PlayerEvent( this);			
		// Power is clamped to 0 to 100 before it reaches listeners, so 120 becomes 100 and -5
		// becomes 0.
		swingPower = Math.max(0.0f, swingPower); 
		swingPower = Math.min(100.0f, swingPower);
		e.setSwingMagnitude(swingPower);

		for (int i = 0; i < playerEventListeners.size(); i++)
		{
			WtF9PlayerEventListener l = (WtF9PlayerEventListener) playerEventListeners.elementAt(i);
			l.doSwing(e);
		}
	}
}
