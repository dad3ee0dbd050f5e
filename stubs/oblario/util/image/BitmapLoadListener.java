// Stand-in for the OblaRio driver's image utilities, which cannot be had.
package oblario.util.image;

import oblario.webdriver.WTBitmap;

public interface BitmapLoadListener
{
	void onLoadBitmap(WTBitmap bitmap);
}
