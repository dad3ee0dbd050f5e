// Stand-in for the OblaRio 3D web driver plug-in, which cannot be had: it draws no 3D.
package oblario.webdriver;

import java.awt.Color;

/**
 * The root of the scene graph, with a background colour and a camera.
 */
public class WTStage extends WTGroup
{
	Color background = Color.BLACK;
	WTCamera camera;

	WTStage()
	{
	}

	public void setBGColor(int r, int g, int b)
	{
		background = new Color(r, g, b);
	}

	public WTCamera createCamera()
	{
		camera = new WTCamera();
		addObject(camera);
		return camera;
	}
}
