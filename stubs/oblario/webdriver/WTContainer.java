// Stand-in for the OblaRio 3D web driver plug-in, which cannot be had: it draws no 3D.
package oblario.webdriver;

import javax.vecmath.AxisAngle4f;
import javax.vecmath.Matrix3f;
import javax.vecmath.Vector3f;

/**
 * A node of the scene graph: a position and an orientation relative to its parent group, +Z
 * forward and +Y up. Angles are in degrees. Visibility, look-at and the attached model are only
 * recorded.
 */
public class WTContainer extends WTObject
{
	WTGroup parent;
	private Vector3f position = new Vector3f();
	private Matrix3f orientation = new Matrix3f();
	private boolean bVisible = true;
	private WTContainer lookAt;
	private WTModel model;

	WTContainer()
	{
		orientation.setIdentity();
	}

	public void setPosition(float x, float y, float z)
	{
		position.set(x, y, z);
	}

	public WTVector3D getAbsolutePosition()
	{
		Vector3f absolute = absolutePosition();
		return new WTVector3D(absolute.x, absolute.y, absolute.z);
	}

	private Vector3f absolutePosition()
	{
		Vector3f absolute = new Vector3f(position);
		for (WTContainer node = parent; node != null; node = node.parent)
		{
			node.orientation.transform(absolute);
			absolute.add(node.position);
		}
		return absolute;
	}

	public void setOrientation(float x, float y, float z, float angle)
	{
		orientation.set(new AxisAngle4f(x, y, z, (float)Math.toRadians(angle)));
	}

	public void setRotation(float x, float y, float z, float angle)
	{
		Matrix3f rotation = new Matrix3f();
		rotation.set(new AxisAngle4f(x, y, z, (float)Math.toRadians(angle)));
		orientation.mul(rotation);
	}

	/**
	 * A forward of no length is ignored; an up parallel to forward is replaced by another axis.
	 */
	public void setOrientationVector(float fx, float fy, float fz, float ux, float uy, float uz)
	{
		Vector3f forward = new Vector3f(fx, fy, fz);
		if (forward.length() == 0)
		{
			return;
		}
		forward.normalize();
		Vector3f up = new Vector3f(ux, uy, uz);
		Vector3f right = new Vector3f();
		right.cross(up, forward);
		if (right.length() < 1e-6f)
		{
			right.cross(Math.abs(forward.z) < 0.9f ? new Vector3f(0, 0, 1) : new Vector3f(1, 0, 0), forward);
		}
		right.normalize();
		up.cross(forward, right);
		orientation.setColumn(0, right);
		orientation.setColumn(1, up);
		orientation.setColumn(2, forward);
	}

	public WTVector3D getOrientationVector()
	{
		return column(2);
	}

	public WTVector3D getOrientationUp()
	{
		return column(1);
	}

	public WTOrientation3D getOrientation()
	{
		AxisAngle4f axisAngle = new AxisAngle4f();
		axisAngle.set(orientation);
		return new WTOrientation3D(axisAngle.x, axisAngle.y, axisAngle.z, (float)Math.toDegrees(axisAngle.angle));
	}

	private WTVector3D column(int column)
	{
		Vector3f v = new Vector3f();
		orientation.getColumn(column, v);
		return new WTVector3D(v.x, v.y, v.z);
	}

	public void setVisible(boolean bVisible)
	{
		this.bVisible = bVisible;
	}

	public void setLookAt(WTContainer target)
	{
		lookAt = target;
	}

	public void unsetLookAt()
	{
		lookAt = null;
	}

	public void attach(WTModel model)
	{
		this.model = model;
	}

	public void detach()
	{
		if (parent != null)
		{
			parent.removeObject(this);
		}
	}
}
