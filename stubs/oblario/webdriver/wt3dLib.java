// Stand-in for the OblaRio 3D web driver plug-in, which cannot be had: it draws no 3D.
package oblario.webdriver;

import java.awt.Component;

/**
 * The driver's library. Building one tells that the driver classes are there.
 */
public class wt3dLib
{
	public wt3dLib()
	{
	}

	/**
	 * The driver for the plug-in object that the page hands over: a component to paint on and
	 * take input from, or the driver itself.
	 */
	public static WT getWT(Object plugin)
	{
		if (plugin instanceof WT)
		{
			return (WT)plugin;
		}
		return new WT(plugin instanceof Component ? (Component)plugin : null);
	}
}
