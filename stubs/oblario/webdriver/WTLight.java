// Stand-in for the OblaRio 3D web driver plug-in, which cannot be had: it draws no 3D, so a
// light's type, colour and attenuation are only recorded.
package oblario.webdriver;

public class WTLight extends WTContainer
{
	private int type;
	private int r, g, b;
	private float linearAttenuation;

	WTLight(int type)
	{
		this.type = type;
	}

	public void setColor(int r, int g, int b)
	{
		this.r = r;
		this.g = g;
		this.b = b;
	}

	public void setLinearAttenuation(float attenuation)
	{
		linearAttenuation = attenuation;
	}
}
