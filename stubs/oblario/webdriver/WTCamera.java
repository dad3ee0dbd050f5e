// Stand-in for the OblaRio 3D web driver plug-in, which cannot be had: it draws no 3D.
package oblario.webdriver;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A camera: its drops, the 2D bitmaps laid over the view, are what the driver paints. The field
 * of view and suspension are only recorded. The driver's thread walks the drops while the page's
 * thread may remove them, so the list is copied on each change.
 */
public class WTCamera extends WTContainer
{
	List<WTDrop> drops = new CopyOnWriteArrayList<WTDrop>();
	private float fieldOfView;
	private boolean bSuspended = false;

	WTCamera()
	{
	}

	public void setFieldOfView(float fieldOfView)
	{
		this.fieldOfView = fieldOfView;
	}

	public WTDrop addDrop(WTBitmap bitmap, boolean bRetained)
	{
		WTDrop drop = new WTDrop(bitmap);
		drops.add(drop);
		return drop;
	}

	public void removeDrop(WTDrop drop)
	{
		drops.remove(drop);
	}

	public void suspend()
	{
		bSuspended = true;
	}

	public void resume()
	{
		bSuspended = false;
	}
}
