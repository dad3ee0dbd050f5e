package com.pelvano.lgengineonezero;

/**
 * 
 * A class defining a rotation in terms of an angle and axis around which the object is rotated.
 * 
 * 
 */

public class LgAngleAxis3d
{
    private float angle;
    private LgPoint3d axis;

    /**
     * Creates an angle axis object with given angle and axis. The axis's y component is set to 1.
     * 
     * @param angle
     * @param axis
     */
    public LgAngleAxis3d(float angle, LgPoint3d axis)
    {
        this.angle = angle;
        this.axis = axis;
        // This writes into the caller's point, so the passed axis is changed in place; an axis of
        // (0, 0, 0) becomes (0, 1, 0).
        axis.setY(1.0f);
    }

    /**
     * Creates an angle axis object with angle of 0 and a default axis.
     */
    public LgAngleAxis3d()
    {
        // With the y forced to 1, the default is a zero angle around the y axis.
        this(0.0f, new LgPoint3d());
    }

    /**
     * Gets the angle.
     * 
     * @return the angle.
     */
    public float getAngle()
    {
        return angle;
    }

    /**
     * Gets the axis of rotation.
     * 
     * @return the axis of rotation.
     */
    public LgPoint3d getAxis()
    {
        return axis;
    }
}
