// Stand-in for the OblaRio 3D web driver plug-in, which cannot be had: it draws no 3D.
package oblario.webdriver;

/**
 * A bitmap laid over the camera's view at a position and size, at first the bitmap's own.
 */
public class WTDrop
{
	WTBitmap bitmap;
	boolean bVisible = true;
	private int x, y, width, height;

	WTDrop(WTBitmap bitmap)
	{
		attach(bitmap);
		setSize(bitmap.getWidth(), bitmap.getHeight());
	}

	public void attach(WTBitmap bitmap)
	{
		this.bitmap = bitmap;
	}

	public void setVisible(boolean bVisible)
	{
		this.bVisible = bVisible;
	}

	public void setPosition(int x, int y)
	{
		this.x = x;
		this.y = y;
	}

	public void setSize(int width, int height)
	{
		this.width = width;
		this.height = height;
	}

	public int getX() { return x; }
	public int getY() { return y; }

	void paint(java.awt.Graphics g)
	{
		if (bVisible)
		{
			bitmap.paint(g, x, y, width, height);
		}
	}
}
