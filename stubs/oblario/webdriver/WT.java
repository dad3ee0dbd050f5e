// Stand-in for the OblaRio 3D web driver plug-in, which cannot be had: it draws no 3D. It reports
// a software renderer, plays no sound, reads files from the page's folder, and paints the
// camera's 2D drops on the component that the page hands over.
package oblario.webdriver;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.GraphicsEnvironment;
import java.awt.event.InputEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.function.Consumer;

import javax.imageio.ImageIO;

/**
 * The driver. Given a component, start() runs one thread that, about every 30 ms, hands the
 * queued keyboard and mouse events to the callbacks, then the render event, then paints. Given
 * none, start() starts nothing and the caller sends the events itself.
 */
public class WT
{
	private static final int FRAME_MS = 30;

	private final Component component;
	private final long startTime = System.currentTimeMillis();
	private final Queue<WTEvent> eventQueue = new ConcurrentLinkedQueue<WTEvent>();
	private WTEventCallback keyboardCallback;
	private WTEventCallback mouseCallback;
	private WTEventCallback renderCallback;
	private boolean bNotifyKeyboard = false;
	private int notifyMouse = 0;
	private boolean bNotifyRender = false;
	private volatile boolean bRunning = false;
	private Thread thread;
	private boolean bFullscreen = false;
	private WTStage stage;

	public WT(Component component)
	{
		this.component = component;
		if (component != null)
		{
			component.addKeyListener(new KeyAdapter()
			{
				public void keyPressed(KeyEvent e) { queueKey(e, 1); }
				public void keyReleased(KeyEvent e) { queueKey(e, 0); }
			});
			MouseAdapter mouse = new MouseAdapter()
			{
				public void mousePressed(MouseEvent e) { queueMouse(e, e.getButton() == MouseEvent.BUTTON3 ? 9 : 6); }
				public void mouseReleased(MouseEvent e) { queueMouse(e, e.getButton() == MouseEvent.BUTTON3 ? 10 : 7); }
				public void mouseMoved(MouseEvent e) { queueMouse(e, 2); }
				public void mouseDragged(MouseEvent e) { queueMouse(e, 2); }
			};
			component.addMouseListener(mouse);
			component.addMouseMotionListener(mouse);
		}
	}

	/**
	 * 2 software renderer, 3 ADPCM unsupported, 5 full screen, 8 a 32-bit display.
	 */
	public boolean getInitStatus(int item)
	{
		switch (item)
		{
			case 2:
				return true;
			case 5:
				return bFullscreen;
			case 8:
				return !GraphicsEnvironment.isHeadless() && GraphicsEnvironment.getLocalGraphicsEnvironment()
						.getDefaultScreenDevice().getDisplayMode().getBitDepth() == 32;
			default:
				return false;
		}
	}

	public void setResolution(int width, int height)
	{
		bFullscreen = true;
	}

	public void restoreResolution()
	{
		bFullscreen = false;
	}

	public void setOnKeyboardEvent(WTEventCallback callback)	{ keyboardCallback = callback; }
	public void setOnMouseEvent(WTEventCallback callback)		{ mouseCallback = callback; }
	public void setOnRenderEvent(WTEventCallback callback)		{ renderCallback = callback; }

	/**
	 * The driver's thread hands events on while it holds the driver, so once a notification is
	 * turned off from another thread, as the page does when it shuts the engine down, no callback
	 * of that kind is running or will run.
	 */
	public synchronized void setNotifyKeyboardEvent(boolean bNotify)	{ bNotifyKeyboard = bNotify; }
	public synchronized void setNotifyMouseEvent(int notify)			{ notifyMouse = notify; }
	public synchronized void setNotifyRenderEvent(boolean bNotify)		{ bNotifyRender = bNotify; }

	public void start()
	{
		if (component != null && !bRunning)
		{
			bRunning = true;
			thread = new Thread(this::run, "WT driver");
			thread.start();
		}
	}

	/**
	 * Ends the driver's thread. Called from another thread, as the page does, it waits for the
	 * thread to end, so that the engine's stop() and destroy() find nothing left to stop.
	 */
	public void shutdown()
	{
		bRunning = false;
		if (thread != null && thread != Thread.currentThread())
		{
			try
			{
				thread.join();
			}
			catch (InterruptedException e)
			{
				Thread.currentThread().interrupt();
			}
		}
	}

	private void run()
	{
		while (bRunning)
		{
			long frameStart = System.currentTimeMillis();
			synchronized (this)
			{
				while (bRunning && !eventQueue.isEmpty())
				{
					WTEvent event = eventQueue.poll();
					if (event.getType() == 0 && bNotifyKeyboard)
					{
						deliver(keyboardCallback, c -> c.onKeyboardEvent(event));
					}
					else if (event.getType() != 0 && notifyMouse != 0)
					{
						deliver(mouseCallback, c -> c.onMouseEvent(event));
					}
				}
				if (bRunning && bNotifyRender)
				{
					WTEvent render = new WTEvent(0, 0, 0, 0, 0, 0, getTime());
					deliver(renderCallback, c -> c.onRenderEvent(render));
				}
			}
			if (bRunning)
			{
				exec();
			}
			sleep((int)Math.max(1, FRAME_MS - (System.currentTimeMillis() - frameStart)));
		}
	}

	private void deliver(WTEventCallback callback, Consumer<WTEventCallback> call)
	{
		if (callback != null)
		{
			try
			{
				call.accept(callback);
			}
			catch (RuntimeException e)
			{
				System.err.println("WT: " + e);
				callback.onExceptionEvent(new WTEvent(e, getTime()));
			}
		}
	}

	/**
	 * Paints the stage's background and the camera's visible drops, in order, at once.
	 */
	public void exec()
	{
		Graphics g = (component == null || stage == null) ? null : component.getGraphics();
		if (g != null)
		{
			BufferedImage frame = new BufferedImage(Math.max(1, component.getWidth()),
					Math.max(1, component.getHeight()), BufferedImage.TYPE_INT_RGB);
			Graphics frameGraphics = frame.getGraphics();
			frameGraphics.setColor(stage.background);
			frameGraphics.fillRect(0, 0, frame.getWidth(), frame.getHeight());
			if (stage.camera != null)
			{
				for (WTDrop drop : stage.camera.drops)
				{
					drop.paint(frameGraphics);
				}
			}
			g.drawImage(frame, 0, 0, null);
			g.dispose();
		}
	}

	private long getTime()
	{
		return System.currentTimeMillis() - startTime;
	}

	private void queueKey(KeyEvent e, int keyState)
	{
		eventQueue.add(new WTEvent(0, 0, 0, virtualKey(e.getKeyCode()), keyState, buttonState(e), getTime()));
	}

	private void queueMouse(MouseEvent e, int type)
	{
		eventQueue.add(new WTEvent(type, e.getX(), e.getY(), 0, 0, buttonState(e), getTime()));
	}

	private static int buttonState(InputEvent e)
	{
		int modifiers = e.getModifiersEx();
		return ((modifiers & InputEvent.BUTTON1_DOWN_MASK) != 0 ? 1 : 0)
				| ((modifiers & InputEvent.BUTTON3_DOWN_MASK) != 0 ? 2 : 0)
				| ((modifiers & InputEvent.SHIFT_DOWN_MASK) != 0 ? 4 : 0);
	}

	/**
	 * AWT's key codes are the Windows virtual-key codes but for Enter and the punctuation keys.
	 */
	private static int virtualKey(int keyCode)
	{
		switch (keyCode)
		{
			case KeyEvent.VK_ENTER:			return 13;
			case KeyEvent.VK_SEMICOLON:		return 186;
			case KeyEvent.VK_EQUALS:		return 187;
			case KeyEvent.VK_COMMA:			return 188;
			case KeyEvent.VK_MINUS:			return 189;
			case KeyEvent.VK_PERIOD:		return 190;
			case KeyEvent.VK_SLASH:			return 191;
			case KeyEvent.VK_OPEN_BRACKET:	return 219;
			case KeyEvent.VK_BACK_SLASH:	return 220;
			case KeyEvent.VK_CLOSE_BRACKET:	return 221;
			default:						return keyCode;
		}
	}

	public void sleep(int milliseconds)
	{
		try
		{
			Thread.sleep(milliseconds);
		}
		catch (InterruptedException e)
		{
			Thread.currentThread().interrupt();
		}
	}

	public WTFile readFile(String path)				{ return new WTFile(path); }
	public WTStage createStage()					{ return stage = new WTStage(); }
	public WTContainer createContainer()			{ return new WTContainer(); }
	public WTGroup createGroup()					{ return new WTGroup(); }
	public WTModel createModel(String path)			{ return new WTModel(); }
	public WTModel createBox(float x, float y, float z, int detail) { return new WTModel(); }
	public WTLight createLight(int type)			{ return new WTLight(type); }
	public WTAudioClip createAudioClip(String path, int volatileFlag) { return new WTAudioClip(); }

	public WTBitmap createBlankBitmap(int width, int height)
	{
		return new WTBitmap(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB));
	}

	public WTBitmap createBitmap(String path)
	{
		try
		{
			BufferedImage image = ImageIO.read(new File(path));
			if (image != null)
			{
				return new WTBitmap(image);
			}
		}
		catch (IOException e)
		{
		}
		throw new IllegalArgumentException("WT: cannot read image " + path);
	}
}
