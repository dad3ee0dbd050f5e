// Stand-in for the web page that held the game: it plays the browser's and the page's part.
// Its main opens a 640x480 window with one component for the 3D driver and starts the engine the
// way the page did; its JavaScript functions keep cookies in a properties file and print what
// there is no browser to do.
package webpage;

import java.awt.Canvas;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

import netscape.javascript.JSObject;

import com.oblario.wtf9.WtF9Engine;
import com.pelvano.lgengineonezero.LgEngine;

public class WebPage extends JSObject
{
	private final LgEngine engine;
	private final File cookieFile;
	private final Properties cookies = new Properties();
	private Frame window;

	public WebPage(LgEngine engine, File cookieFile)
	{
		super(engine);
		this.engine = engine;
		this.cookieFile = cookieFile;
		if (cookieFile.exists())
		{
			try (InputStream in = new FileInputStream(cookieFile))
			{
				cookies.load(in);
			}
			catch (IOException e)
			{
				System.err.println("WebPage: cannot read " + cookieFile + ": " + e);
			}
		}
	}

	public static void main(String[] args)
	{
		LgEngine engine = new WtF9Engine();
		WebPage page = new WebPage(engine, new File("cookies.properties"));
		Canvas view = new Canvas();
		view.setSize(LgEngine.SCREEN_WIDTH, LgEngine.SCREEN_HEIGHT);
		page.window = new Frame(LgEngine.APPLICATION_NAME);
		page.window.add(view);
		page.window.setResizable(false);
		page.window.pack();
		page.window.addWindowListener(new WindowAdapter()
		{
			public void windowClosing(WindowEvent e)
			{
				page.close();
			}
		});
		page.window.setVisible(true);
		view.requestFocus();

		engine.init();
		engine.start();
		if (engine.isJavaReady())
		{
			engine.create(view);
		}
	}

	private void close()
	{
		engine.shutdown();
		engine.stop();
		engine.destroy();
		window.dispose();
		System.exit(0);
	}

	/**
	 * The page's JavaScript functions: LgGetCookie, LgSetCookie, LgOpenUrl, LgAlert and LgQuit.
	 */
	public Object call(String functionName, Object[] args)
	{
		switch (functionName)
		{
			case "LgGetCookie":
				return cookies.getProperty((String)args[0]);
			case "LgSetCookie":
				cookies.setProperty((String)args[0], (String)args[1]);
				try (OutputStream out = new FileOutputStream(cookieFile))
				{
					cookies.store(out, "cookies of the page");
				}
				catch (IOException e)
				{
					System.err.println("WebPage: cannot write " + cookieFile + ": " + e);
				}
				return null;
			case "LgOpenUrl":
				System.out.println("LgOpenUrl " + args[0]);
				return null;
			case "LgAlert":
				System.out.println("LgAlert " + args[0]);
				return null;
			case "LgQuit":
				System.out.println("LgQuit");
				if (window != null)
				{
					// The window closes on its own thread, not on the driver's that called.
					EventQueue.invokeLater(this::close);
				}
				return null;
			default:
				// An unknown function name throws IllegalArgumentException in this stub, where
				// JSObject.call in a browser throws JSException.
				throw new IllegalArgumentException(functionName + " is not a function");
		}
	}
}
