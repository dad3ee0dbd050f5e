// Stand-in for the browser's Java plug-in (LiveConnect), which cannot be had: the window of the
// page that holds an applet, through which the applet calls the page's JavaScript functions.
package netscape.javascript;

import java.applet.Applet;
import java.util.Map;
import java.util.WeakHashMap;

public abstract class JSObject
{
	private static final Map<Applet, JSObject> windows = new WeakHashMap<Applet, JSObject>();

	/**
	 * A page registers itself as the window of the applet it holds.
	 */
	protected JSObject(Applet applet)
	{
		windows.put(applet, this);
	}

	/**
	 * Throws when no page holds the applet, as outside a browser.
	 */
	public static JSObject getWindow(Applet applet)
	{
		JSObject window = windows.get(applet);
		if (window == null)
		{
			// This stub throws IllegalStateException; the plug-in's getWindow reports failure with
			// JSException.
			throw new IllegalStateException("JSObject: no page holds this applet");
		}
		return window;
	}

	public abstract Object call(String functionName, Object[] args);
}
