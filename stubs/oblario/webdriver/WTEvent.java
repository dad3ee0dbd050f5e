// Stand-in for the OblaRio 3D web driver plug-in, which cannot be had: it draws no 3D.
package oblario.webdriver;

/**
 * A render, keyboard, mouse or exception event. Keys are Windows virtual-key codes, key state 1
 * is a press and 0 a release; button state bit 1 is the left mouse button, bit 2 the right and
 * bit 4 Shift. Mouse types: 2 move or drag, 6 left down, 7 left up, 9 right down, 10 right up.
 */
public class WTEvent
{
	private int type;
	private int x;
	private int y;
	private int key;
	private int keyState;
	private int buttonState;
	private long time;
	private String exceptionType;

	public WTEvent(int type, int x, int y, int key, int keyState, int buttonState, long time)
	{
		this.type = type;
		this.x = x;
		this.y = y;
		this.key = key;
		this.keyState = keyState;
		this.buttonState = buttonState;
		this.time = time;
	}

	public WTEvent(Throwable exception, long time)
	{
		this(0, 0, 0, 0, 0, 0, time);
		exceptionType = exception.toString();
	}

	public int getType()		{ return type; }
	public int getX()			{ return x; }
	public int getY()			{ return y; }
	public int getKey()			{ return key; }
	public int getKeyState()	{ return keyState; }
	public int getButtonState()	{ return buttonState; }
	public long getTime()		{ return time; }
	public String getExceptionType() { return exceptionType; }
}
