// Stand-in for the OblaRio 3D web driver plug-in, which cannot be had: it draws no 3D.
package oblario.webdriver;

import java.util.ArrayList;
import java.util.List;

/**
 * A container that holds others; adding a child takes it from its old parent.
 */
public class WTGroup extends WTContainer
{
	private List<WTContainer> children = new ArrayList<WTContainer>();

	WTGroup()
	{
	}

	public void addObject(WTContainer child)
	{
		child.detach();
		children.add(child);
		child.parent = this;
	}

	public void removeObject(WTContainer child)
	{
		if (children.remove(child))
		{
			child.parent = null;
		}
	}
}
