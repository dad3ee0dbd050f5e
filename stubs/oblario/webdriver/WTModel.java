// Stand-in for the OblaRio 3D web driver plug-in, which cannot be had: it draws no 3D, so a model
// reads no file and carries no animation; textures, scale and opacity are only recorded.
package oblario.webdriver;

public class WTModel extends WTObject
{
	private WTBitmap texture;
	private float sx = 1, sy = 1, sz = 1;
	private int opacity = 255;

	WTModel()
	{
	}

	public void setTexture(WTBitmap texture)
	{
		this.texture = texture;
	}

	public void setTexture(WTBitmap texture, String part)
	{
		this.texture = texture;
	}

	public void setScale(float sx, float sy, float sz)
	{
		this.sx = sx;
		this.sy = sy;
		this.sz = sz;
	}

	public void setOpacity(int opacity)
	{
		this.opacity = opacity;
	}

	public int getDxAnimationLength()
	{
		return 0;
	}

	public boolean isDxAnimationPlaying()
	{
		return false;
	}

	public void playDxAnimation(int startFrame, int endFrame, boolean bLoop, boolean bFlag)
	{
	}

	public void setDxAnimationTime(int frame)
	{
	}

	public void setDxAnimationRate(int rate)
	{
	}

	public void stopDxAnimation()
	{
	}
}
