// Stand-in for the OblaRio 3D web driver plug-in, which cannot be had: it draws no 3D.
package oblario.webdriver;

import java.awt.Graphics;
import java.awt.image.BufferedImage;

/**
 * A bitmap held in a BufferedImage. The colour key, once set, is left out wherever the bitmap is
 * copied or drawn; translucency and the opacity mask are only recorded.
 */
public class WTBitmap extends WTObject
{
	private BufferedImage image;
	private int colorKey = -1;
	private int drawColor = 0;
	private boolean bTranslucent = false;
	private WTBitmap opacityMask;

	WTBitmap(BufferedImage source)
	{
		image = new BufferedImage(source.getWidth(), source.getHeight(), BufferedImage.TYPE_INT_RGB);
		image.getGraphics().drawImage(source, 0, 0, null);
	}

	public int getWidth()
	{
		return image.getWidth();
	}

	public int getHeight()
	{
		return image.getHeight();
	}

	public void setColorKey(int r, int g, int b)
	{
		colorKey = rgb(r, g, b);
	}

	public void setDrawColor(int r, int g, int b)
	{
		drawColor = rgb(r, g, b);
	}

	public void drawFillRect(int x, int y, int width, int height)
	{
		for (int j = Math.max(y, 0); j < Math.min(y + height, getHeight()); j++)
		{
			for (int i = Math.max(x, 0); i < Math.min(x + width, getWidth()); i++)
			{
				image.setRGB(i, j, drawColor);
			}
		}
	}

	/**
	 * Copies the source rectangle scaled onto the destination rectangle, nearest pixel, leaving
	 * out the source's key colour and whatever falls outside either bitmap.
	 */
	public void copyRect(WTBitmap src, int flags, int sx, int sy, int sw, int sh,
			int dx, int dy, int dw, int dh)
	{
		for (int j = Math.max(dy, 0); j < Math.min(dy + dh, getHeight()); j++)
		{
			int srcY = sy + (j - dy) * sh / dh;
			for (int i = Math.max(dx, 0); i < Math.min(dx + dw, getWidth()); i++)
			{
				int srcX = sx + (i - dx) * sw / dw;
				if (srcX >= 0 && srcY >= 0 && srcX < src.getWidth() && srcY < src.getHeight())
				{
					int pixel = src.image.getRGB(srcX, srcY) & 0xffffff;
					if (pixel != src.colorKey)
					{
						image.setRGB(i, j, pixel);
					}
				}
			}
		}
	}

	public void enableTextureTranslucency(boolean bOn)
	{
		bTranslucent = bOn;
	}

	public void setTextureOpacityMask(WTBitmap mask)
	{
		opacityMask = mask;
	}

	public void destroy()
	{
		image = new BufferedImage(1, 1, BufferedImage.TYPE_INT_RGB);
	}

	/**
	 * Draws the bitmap scaled to the given rectangle, with its key colour transparent.
	 */
	void paint(Graphics g, int x, int y, int width, int height)
	{
		// The image is read once: another thread may destroy the bitmap while it is painted.
		BufferedImage source = image;
		BufferedImage keyed = new BufferedImage(source.getWidth(), source.getHeight(), BufferedImage.TYPE_INT_ARGB);
		for (int j = 0; j < source.getHeight(); j++)
		{
			for (int i = 0; i < source.getWidth(); i++)
			{
				int pixel = source.getRGB(i, j) & 0xffffff;
				keyed.setRGB(i, j, pixel == colorKey ? 0 : pixel | 0xff000000);
			}
		}
		g.drawImage(keyed, x, y, width, height, null);
	}

	private static int rgb(int r, int g, int b)
	{
		return ((r & 0xff) << 16) | ((g & 0xff) << 8) | (b & 0xff);
	}
}
