// Stand-in for the OblaRio driver's image utilities, which cannot be had: the image is read at
// once, so the listener hears of it as soon as it is set.
package oblario.util.image;

import oblario.webdriver.WT;
import oblario.webdriver.WTBitmap;

public class BitmapWatcher
{
	private WTBitmap bitmap;

	public BitmapWatcher(WT wt, String path)
	{
		bitmap = wt.createBitmap(path);
	}

	public void setLoadListener(BitmapLoadListener listener)
	{
		listener.onLoadBitmap(bitmap);
	}

	public void destroy()
	{
		bitmap = null;
	}
}
