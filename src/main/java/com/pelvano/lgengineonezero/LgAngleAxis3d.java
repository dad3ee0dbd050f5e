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
     * Creates an angle axis object with given angle and axis.
     * 
     * @param angle
     * @param axis
     */
    public LgAngleAxis3d(float angle, LgPoint3d axis)
    {
        this.angle = angle;
        this.axis = axis;
    }

    /**
     * Creates an angle axis object with angle of 0 and a default axis.
     */
    public LgAngleAxis3d()
    {
        // The default is a zero angle around the y axis.
        this(0.0f, new LgPoint3d(0.0f, 1.0f, 0.0f));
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
