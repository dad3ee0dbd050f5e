/*
 * Hosts the WT renderer inside an applet and routes its callbacks to LgFsm listeners. create()
 * must run first: it sets the WT handle, the host page, the default scene and the keyboard, mouse
 * and render callbacks, and most other methods use those fields. Each render event calls the timer
 * listeners in the order they were added. Keyboard and mouse events go to the input listeners,
 * newest first, until one returns false. Alerts, cookies, URL opening and quitting are passed to
 * JavaScript functions on the host page.
 */
package com.pelvano.lgengineonezero;

import java.applet.Applet;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;
import java.util.Random;
import java.util.Vector;

import netscape.javascript.JSObject;

import oblario.webdriver.WT;
import oblario.webdriver.WTConstants;
import oblario.webdriver.WTEvent;
import oblario.webdriver.WTEventCallback;
import oblario.webdriver.wt3dLib;

/**
 * The LgEngine class hosts the OblaRio renderer inside the applet and
 * dispatches timer and input events to the registered FSMs.
 */
public class LgEngine extends Applet
	implements WTConstants, WTEventCallback
{
	/**
	 * Stops the thread that onRenderEvent last recorded; if no frame has rendered yet,
	 * renderThread is null and the failure is only reported through statusString.
	 */
	public void stop()
	{
		statusString("Applet Stopped.");
		try
		{
			renderThread.stop();
		}
		catch(Exception e)
		{
			statusString("failed intrrupt");
		}
	}
	
	/**
	 * Blocks the calling thread for the given number of milliseconds; an interruption is reported
	 * and then ignored.
	 */
	public void sleep(int time)
	{
		try
		{
			Thread.sleep(time);
		}
		catch(Exception e)
		{
			statusString("EXCEPTION: thrown by call to sleep.");
		}
	}

	public void onExceptionEvent(WTEvent event)
	{
		statusString("WT Exception Thrown: "+event.getExceptionType());
	}

	/**
	 * Returns true only when a wt3dLib can be constructed.
	 */
	public boolean isJavaReady()
	{
        try
		{
			// Being able to build a wt3dLib tells whether the OblaRio classes are available;
			// any exception means they are not.
			new wt3dLib();
		}
        catch (Exception e)
		{
			return false;
		}

		return true;
    }

	public boolean is32bit()
	{
		return wt.getInitStatus(8);
	}

	public void postHighScore()
	{
		String HIGH_SCORE_PATH = "http://scores.example/scripts/hiscore.cgi";
		String name = "player";
		String score = "12";

        try
		{
			String newUrl = HIGH_SCORE_PATH +
				"?name=" + name +
				"&score=" + score + "&";

			URL url = new URL(newUrl);
			URLConnection connection = url.openConnection();
			BufferedReader in = new BufferedReader(new InputStreamReader(connection.getInputStream()));
			in.close();
		}
        catch (Exception e)
		{
		}
	}

	private LgResourceManager resourceManager = new LgResourceManager();

	public void setLighting(boolean bOn)
	{
		bLightingOn = bOn;
	}

	public LgResourceManager resources()
	{
		return resourceManager;
	}

	/**
	 * Returns true when the host-page call completes and false when it throws, for example when
	 * hostPage was never set.
	 */
	public boolean messageBox(String message)
	{
		boolean bOpened = false;
		
		try
		{
			Object[] args = new Object[1];
			args[0] = message;
			hostPage.call("LgAlert", args);
			bOpened = true;
		}
		catch(Exception e)
		{
		}
		
		return bOpened;
	}

	/**
	 * The shift state is stored before dispatch so that getKeyPressValue, called from inside a
	 * listener, sees the modifier for this event.
	 */
	public void onKeyboardEvent(WTEvent event)
	{
		bShiftDown = (event.getButtonState() & 4) == 4;

		// Listeners are visited from index 0, which is the most recently added one because
		// addInputEventListener inserts at the front.
		for(int i=0; i<inputListenerList.size(); i++)
		{
        	boolean bNotHandled = false;
			
			// key state 1 is a key press
			if(event.getKeyState() == 1)
				bNotHandled = ((LgFsm)inputListenerList.elementAt(i)).keyboardEvent(event.getKey(), true);
            else
				bNotHandled = ((LgFsm)inputListenerList.elementAt(i)).keyboardEvent(event.getKey(), false);

			// A listener returns true to let the event pass on and false to consume it, which ends
			// the loop.
			if(!bNotHandled)
			{
				break;
			}
		}
	}

	public LgScene getScene()
	{
		return scene;
	}

	public boolean isFullscreen()
	{
		return wt.getInitStatus(5);
	}

	/**
	 * The default is turned into text so that it goes through the same path as a stored cookie
	 * value.
	 */
	public int getPreferenceInt(String name, int defaultValue)
	{
		String result = getPreference(name, defaultValue + "");
		// A stored cookie that is not a decimal integer makes Integer.valueOf throw
		// NumberFormatException to the caller.
		return Integer.valueOf(result).intValue();

	}

	public void setPreferenceInt(String name, int value)
	{
		setPreference(name, value+"");
	}

	/**
	 * Passes no arguments to the page function.
	 */
	public void quit()
	{
		hostPage.call("LgQuit", null);
	}

	public boolean isSoftware()
	{
		return wt.getInitStatus(2);
	}

	public LgTexture createEmptyTexture(String name, int width, int height)
	{
		statusString("Creating new empty Texture: "+name);
		return new LgTexture(name, width, height);
	}
	
	/**
	 * Appended, so timer listeners run in registration order on each frame.
	 */
	public void addTimerEventListener(LgFsm inputListener)
	{
		timerListenerList.addElement(inputListener);
	}
	
	public LgModel createBox(String name)
	{
		return new LgModel(name, 1f, 1f, 1f);
	}

	public void statusString(String status)
	{
	}

	public boolean openUrl(String url, String windowName, String options)
    {
		boolean bOpened = false;
		
		try
        {
			setFullscreen(false);
			Object[] args = new Object[3];
			args[0] = url;
			args[1] = null;
			args[2] = options;
			hostPage.call("LgOpenUrl", args);
			bOpened = true;
		}
		catch(Exception e)
		{
		}
		
		return bOpened;
    }
    
    /**
     * Can be called safely more than once, because later calls find wt null and do nothing.
     */
    public void shutdown()
    {
		statusString("Shutdown called on engine.");
		
		if(wt != null)
		{
			// Notifications are switched off before resources are purged so that no callback
			// reaches freed objects during teardown.
			wt.setNotifyKeyboardEvent(false);
			wt.setNotifyMouseEvent(0);
			wt.setNotifyRenderEvent(false);
			
			statusString("Purge");
			resources().purgeAll();
			System.gc();
			
			statusString("wt.shutdown");
			wt.shutdown();
			
			// After this line, methods that dereference wt (isFullscreen, setFullscreen,
			// redrawWindow and the other status queries) must not be called.
			wt = null;
			System.gc();
		}
	}
	
	/**
	 * Clears both listener lists but leaves the scene and the WT callbacks in place.
	 */
	public void reset()
	{
		timerListenerList.removeAllElements();
		inputListenerList.removeAllElements();
	}

	/**
	 * The result is the inverse of init status 3.
	 */
	public boolean isAdpcmEnabled()
	{
		return !wt.getInitStatus(3);
	}

	/**
	 * Maps a Windows virtual key code to the text it types, honouring shift.
	 */
	public String getKeyPressValue(int keyValue)
	{
		// Maps key codes to text for the current shift state; for example, 65 gives "a", or "A"
		// with shift down.
		boolean shiftDown = bShiftDown;
		
		switch(keyValue)
		{
			case 65:
				if(shiftDown)
					return "A";
				else
					return "a";
			
			case 66:
				if(shiftDown)
					return "B";
				else
					return "b";
			
			case 67:
				if(shiftDown)
					return "C";
				else
					return "c";
			
			case 68:
				if(shiftDown)
					return "D";
				else
					return "d";
			
			case 69:
				if(shiftDown)
					return "E";
				else
					return "e";
			
			case 70:
				if(shiftDown)
					return "F";
				else
					return "f";

			case 71:
				if(shiftDown)
					return "G";
				else
					return "g";
			
			case 72:
				if(shiftDown)
					return "H";
				else
					return "h";
			
			case 73:
				if(shiftDown)
					return "I";
				else
					return "i";
			
			case 74:
				if(shiftDown)
					return "J";
				else
					return "j";

			case 75:
				if(shiftDown)
					return "K";
				else
					return "k";

			case 76:
				if(shiftDown)
					return "L";
				else
					return "l";

			case 77:
				if(shiftDown)
					return "M";
				else
					return "m";

			case 78:
				if(shiftDown)
					return "N";
				else
					return "n";
					
			case 79:
				if(shiftDown)
					return "O";
				else
					return "o";
					
			case 80:
				if(shiftDown)
					return "P";
				else
					return "p";

			case 81:
				if(shiftDown)
					return "Q";
				else
					return "q";
					
			case 82:
				if(shiftDown)
					return "R";
				else
					return "r";
					
			case 83:
				if(shiftDown)
					return "S";
				else
					return "s";
					
			case 84:
				if(shiftDown)
					return "T";
				else
					return "t";

			case 85:
				if(shiftDown)
					return "U";
				else
					return "u";

			case 86:
				if(shiftDown)
					return "V";
				else
					return "v";

			case 87:
				if(shiftDown)
					return "W";
				else
					return "w";
					
			case 88:
				if(shiftDown)
					return "X";
				else
					return "x";

			case 89:
				if(shiftDown)
					return "Y";
				else
					return "y";
					
			case 90:
				if(shiftDown)
					return "Z";
				else
					return "z";
					
			// The top-row digit codes 48–57 and the numpad codes 96–105 share cases, so both give
			// the digit, or its shifted symbol when shift is down.
			case 48:
			case 96:
				if(shiftDown)
					return ")";
				else
					return "0";
				
			case 49:
			case 97:
				if(shiftDown)
					return "!";
				else
					return "1";

			case 50:
			case 98:
				if(shiftDown)
					return "@";
				else
					return "2";
			
			case 51:
			case 99:
				if(shiftDown)
					return "#";
				else
					return "3";
					
			case 52:
			case 100:
				if(shiftDown)
					return "$";
				else
					return "4";
					
			case 53:
			case 101:
				if(shiftDown)
					return "%";
				else
					return "5";

			case 54:
			case 102:
				if(shiftDown)
					return "^";
				else
					return "6";

			case 55:
			case 103:
				if(shiftDown)
					return "&";
				else
					return "7";
					
			case 56:
			case 104:
				if(shiftDown)
					return "*";
				else
					return "8";
					
			case 57:
			case 105:
				if(shiftDown)
					return "(";
				else
					return "9";
			
			// Space yields an empty string, the same as an unmapped key, so callers cannot tell
			// the two apart.
			case 32:
				return "";
				
			case 220:
				if(shiftDown)
					return "|";
				else
					return "\\";
			
			case 188:
				if(shiftDown)
					return "<";
				else
					return ",";

			case 189:
				if(shiftDown)
					return "_";
				else
					return "-";

			// The numpad operator codes 106, 107, 109, 110 and 111 ignore shift.
			case 109:
				return "-";

			case 219:
				if(shiftDown)
					return "{";
				else
					return "[";
					
			case 221:
				if(shiftDown)
					return "}";
				else
					return "]";

			case 187:
				if(shiftDown)
					return "+";
				else
					return "=";

			case 107:
				return "+";

			case 222:
				if(shiftDown)
					return "\"";
				else
					return "'";
					
			case 186:
				if(shiftDown)
					return ":";
				else
					return ";";
					
			case 191:
				if(shiftDown)
					return "?";
				else
					return "/";

			case 111:
				return "/";

			case 106:
					return "*";
			
			case 190:
				if(shiftDown)
					return ">";
				else
					return ".";

			case 110:
				return ".";

			default:
				return "";
		}
	}

	public LgMaterial createMaterial(String name)
	{
		statusString("Creating new Material: "+name);
		return new LgMaterial(name);
	}
	
	/**
	 * Seeds the generator from the clock, so each run gets a different sequence.
	 */
	public LgEngine()
	{
		random = new Random(System.currentTimeMillis());
	}

	public WT getWt()
	{
		return wt;
	}


	public void setFullscreen(boolean bOn)
	{
		// Status 5 is the same flag that isFullscreen reads, so the resolution changes only when
		// the requested mode differs from the current one.
		if(wt.getInitStatus(5) != bOn)
		{
			if(bOn)
			{
				// Full screen always switches to the fixed 640x480 size.
				wt.setResolution(SCREEN_WIDTH, SCREEN_HEIGHT);
			}
			else
			{
				wt.restoreResolution();
			}
		}
	}

	/**
	 * This function sets up the renderer, the default scene and the event
	 * callbacks, then starts rendering.
	 */
	public boolean create(Object wtObject)
	{
		// Publishes this instance through the static field so that other classes can reach the
		// engine.
		engine = this;

		try {
			hostPage = JSObject.getWindow(this);
		} catch (Exception e) {
			LgObject.assert_(false, "LgEngine:create() Unable to access host page.");
		}

		// A second call on the same instance shows the message and returns false without touching
		// the renderer.
		if(!bFirstInit)
		{
			messageBox("This application cannot be refeshed. Please close and restart the program.");
			return false;
		}
		
		bFirstInit = false;
		
		// Records the calling thread; no other method shown here reads it.
		mainThread = Thread.currentThread();

		// wt must be set before setFullscreen and the callback registration below, because both
		// dereference it.
		wt = wt3dLib.getWT(wtObject);
		
		setFullscreen(true);

		LgSound.setSoundOn(true);

		// create the default applicaiton scene;
		scene = new LgScene("DefaultScene", this); 
		// The default scene is created before the callbacks and start(), so the first render event
		// already has a scene.
		scene.setCommon(true);
		
		// A dim ambient light of 10,10,10 is added so the scene has some lighting from the start.
		LgLight defaultAmbient = scene.createAmbientLight("defaultAmbient", this, null);
		defaultAmbient.setColor(10,10,10);

		// Mouse notification mode 1 and the render callback are enabled before wt.start() so that
		// no event is missed.
		wt.setOnKeyboardEvent(this);
		wt.setNotifyKeyboardEvent(true);

		wt.setOnMouseEvent(this);
		wt.setNotifyMouseEvent(1);

		wt.setOnRenderEvent(this);
		wt.setNotifyRenderEvent(true);
		
		wt.start();
		
    	// Make sure all engine classes are loaded into the class loader at this point.
    	Class myClass = Lg3dObject.class;
    	myClass = LgAmbientLight.class;
    	myClass = LgAngleAxis3d.class;
    	myClass = LgCamera.class;
    	myClass = LgColor.class;
    	myClass = LgDialogFsm.class;
    	myClass = LgDialogFsm.LgFsmButton.class;
    	myClass = LgDirectionalLight.class;
    	myClass = LgFile.class;
    	myClass = LgFont.class;
    	myClass = LgFont.LgFontLoader.class;
    	myClass = LgFsm.class;
    	myClass = LgFsm.LgFsmState.class;
    	myClass = LgGround.class;
    	myClass = LgLight.class;
    	myClass = LgLmfFile.class;
    	myClass = LgLmlFile.class;
    	myClass = LgLwdFile.class;
    	myClass = LgMain.class;
    	myClass = LgMaterial.class;
    	myClass = LgMath.class;
    	myClass = LgMatrix2d.class;
    	myClass = LgModel.class;
    	myClass = LgObject.class;
    	myClass = LgObjectEventListener.class;
    	myClass = LgPlane3d.class;
    	myClass = LgPoint2d.class;
    	myClass = LgPoint3d.class;
    	myClass = LgResourceManager.class;
    	myClass = LgScene.class;
    	myClass = LgScene.LgCameraOverlay.class;
    	myClass = LgTexture.class;
    	myClass = LgTriangle3d.class;
    	
    	return true;
	}

	public LgCamera createCamera(String name, LgModel model)
	{
		statusString("Creating new Camera: "+name);
		return new LgCamera(name, model);
	}

	/**
	 * This should be called before the applet is closed down.
	 */
	public void destroy()
	{
		statusString("Destroy called on engine.");
		
		try
		{

			// Stops the thread recorded by the last render event; a null or failing stop is only
			// reported.
			renderThread.stop();
		}
		catch(Exception e)
		{
			statusString("Failed to stop render thread.");
		}
	}

   	/**
   	 * This loads a .lwd, .lml or .lmf resource file, chosen by its extension.
	 */
	public boolean loadResourceFile(String filename)
	{
		boolean bOk = false;
		// Takes the last four characters as the extension, e.g. "level1.lwd" gives ".lwd"; a name
		// shorter than four characters makes substring throw.
		String fileType = filename.substring(filename.length()-4, filename.length());
		LgFile file = null;
		
		statusString("Loading resource file: "+filename);

		if(fileType.equalsIgnoreCase(".lwd"))
		{
			file = new LgLwdFile();
		}
		else if(fileType.equalsIgnoreCase(".lml"))
		{
			file = new LgLmlFile();
		}
		else if(fileType.equalsIgnoreCase(".lmf"))
		{
			file = new LgLmfFile();
		}

		// With an unknown extension, file stays null and the method reports failure and returns
		// false.
		if(file != null)
		{
			bOk = file.processFile(filename);
		}
		
		if(bOk)
		{
			statusString(filename+" Loaded.");
		}
		else
		{
			statusString(filename+" Failed to load!");
		}
		
		return bOk;
	}
	
	public void removeInputEventListener(LgFsm inputListener)
	{
		inputListenerList.removeElement(inputListener);
	}

	public void addInputEventListener(LgFsm inputListener)
	{
		// Inserting at index 0 lets the newest listener see input first and consume it before
		// older ones.
		inputListenerList.insertElementAt(inputListener, 0);
	}

	/**
	 * Read through isLightingOn and set through setLighting; defaults to on.
	 */
	private boolean bLightingOn = true;
	/**
	 * Updated on every keyboard event from bit 4 of the button state.
	 */
	private boolean bShiftDown = false;

	/**
	 * Position of the previous mapped mouse event; both values are 0 until the first one arrives.
	 */
	private int lastMouseX;
	private int lastMouseY;
	
	/**
	 * Lets create() run only once per instance.
	 */
	private boolean bFirstInit = true;
	
	private boolean bRendering = false;
	
	private Thread renderThread = null;
	private Thread mainThread = null;

	private WT wt;								   // a reference to our 3D library object
	private LgScene scene;                         // a reference to the scene
	
	private long currentTime;
    
	/**
	 * Listeners called with the frame time on each render event.
	 */
	private Vector timerListenerList = new Vector();
	/**
	 * Listeners for keyboard and mouse events, kept newest first.
	 */
	private Vector inputListenerList = new Vector();

	/**
	 * Static, so it is shared by every LgEngine instance; it is set in create().
	 */
	private static JSObject hostPage = null;
	
	private Random random;

	/*
	 * Constants used inside the application.
	 */
	public static final int SCREEN_WIDTH = 640;
	public static final int SCREEN_HEIGHT = 480;
	
	/**
	 * Half of SCREEN_WIDTH and SCREEN_HEIGHT: 640/2 = 320 and 480/2 = 240.
	 */
	public static final int SCREEN_CENTER_X = 320;
	public static final int SCREEN_CENTER_Y = 240;

	public static final String APPLICATION_NAME = "Leviathan Game Engine v1.0";
	
	public static LgEngine engine;

	
	/**
	 * Enables debug output.
	 */
	public static final boolean isDebug = false;

	public boolean isLightingOn()
	{
		return bLightingOn;
	}
	
	/**
	 * This stores a preference via a cookie.
	 */
	public void setPreference(String name, String value)
	{
		// Both name and value must be non-null and non-empty.
		LgObject.assert_(name != null && value != null && name != "" && value != "", "LgEngine:setPreference() Bad value passed.");

		Object[] args = new Object[2];
		args[0] = name;
		args[1] = value;
		hostPage.call("LgSetCookie", args);
	}

	/**
	 * This retrieves a preference via a cookie.
	 */
	public String getPreference(String name, String defaultReturn)
	{
		Object[] arg = new Object[1];
		arg[0] = name;
		// The page function's return value is cast to String.
		String result = (String)hostPage.call("LgGetCookie", arg);
		
		// A missing or empty cookie falls back to the caller's default.
		if(result == null || result.equals(""))
		{
			result = defaultReturn;
		}

		return result;
	}

	public Random getRandom()
	{
		return random;
	}

	/**
	 * Passes straight to wt.exec(), so it needs a live wt.
	 */
	public void redrawWindow()
	{
		wt.exec();
	}

	public Lg3dObject create3dObject(String name, LgModel model)
	{
		statusString("Creating new 3dObject: "+name);
		return new Lg3dObject(name, model);
	}

	/**
	 * This gets called on every rendered frame and drives the timer
	 * listeners; it is the heartbeat of the game.
	 */
	public void onRenderEvent(WTEvent event)
	{
		statusString("Start render");

		// Stores the rendering thread so that stop() and destroy() can halt it later.
		renderThread = Thread.currentThread();
		bRendering = true;

		if(wt != null)
		{
			// Keeps the frame time so that getCurrentTime can give it to code outside the
			// listeners.
			currentTime = event.getTime();
			
			try
			{
				for(int i=0; i<timerListenerList.size(); i++)
				{
					// wt is checked on every pass because a listener may call shutdown(), which
					// sets wt to null; the loop then ends early.
					if(wt != null)
						((LgFsm)timerListenerList.elementAt(i)).timerEvent(event.getTime());
					else
						break;
				}
			}
			catch(Exception e)
			{
				statusString("Exception thrown in render event.");
				statusString("EXCEPTION: "+e.getMessage());
				e.printStackTrace();

				// Any listener exception is logged, the rendering flag is cleared, and a new
				// RuntimeException with no message is thrown, so the original cause is lost to the
				// caller.
				bRendering = false;
				throw new RuntimeException();
			}
		}

		bRendering = false;

		statusString("End render");
	}

	public void onMouseEvent(WTEvent event)
	{
		LgInputEvent inputEvent = null;
		
		// map the WT mouse event type to the engine's input event type
		switch(event.getType())
		{
			// Maps WT event types 2, 6, 7, 9 and 10 to engine types 1, 3, 5, 2 and 4; any other
			// type is ignored.
			case 2:
				inputEvent = new LgInputEvent(1);
				break;
			case 6:
				inputEvent = new LgInputEvent(3);
				break;
			case 7:
				inputEvent = new LgInputEvent(5);
				break;
			case 9:
				inputEvent = new LgInputEvent(2);
				break;
			case 10:
				inputEvent = new LgInputEvent(4);
				break;
			default:
				break;
		}

		// Ignored types return here without updating the stored last position.
		if(inputEvent != null)
		{
			inputEvent.setLastX(lastMouseX);
			inputEvent.setLastY(lastMouseY);
			inputEvent.setX(event.getX());
			inputEvent.setY(event.getY());
			
			// Bit 1 of the button state is the left button and bit 2 the right; a state of 3
			// reports both as down.
			inputEvent.setLeftButtonDown((event.getButtonState() & 0x1) == 0x1);
			inputEvent.setRightButtonDown((event.getButtonState() & 0x2) == 0x2);
			
			// The current position is stored after it is copied into the event, so the next event
			// reports this one as its last position.
			lastMouseX = event.getX();
			lastMouseY = event.getY();

			for(int i=0; i<inputListenerList.size(); i++)
			{
            	LgFsm thisFsm = (LgFsm)inputListenerList.elementAt(i);
            	
            	boolean bNotHandled = thisFsm.mouseEvent(inputEvent);
            	
            	// As with keys, a false return consumes the event.
            	if(!bNotHandled)
        		{
            		break;
            	}
			}
		}
	}

	/**
	 * Returns the time of the most recent render event, or 0 before the first frame.
	 */
	public long getCurrentTime()
	{
		return currentTime;
	}
}
