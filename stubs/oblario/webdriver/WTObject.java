// Stand-in for the OblaRio 3D web driver plug-in, which cannot be had: it draws no 3D.
package oblario.webdriver;

/**
 * Base of the driver's objects. Everything here loads at once, from local files.
 */
public class WTObject
{
	protected int errorNumber = 0;

	public boolean isLoaded()
	{
		return true;
	}

	public int getErrorNumber()
	{
		return errorNumber;
	}
}
