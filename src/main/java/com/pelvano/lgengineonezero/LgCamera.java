package com.pelvano.lgengineonezero;

public class LgCamera extends Lg3dObject
{
    private float   fov = 90.0f;
    public static final String TYPE = "LgCamera";
    public LgCamera(String name, LgModel cameraModel)
    {
        // A null cameraModel gives a hidden box model, as in Lg3dObject.
        super(name, cameraModel, TYPE);

    }

    /**
     * Sets the camera's field of view. The default is 90.
     */
    public void setFov(float degrees)
    {
        // Only stored here; the value is not passed on to the scene by this class.
        fov = degrees;
    }

    /**
     * Gets the camera's field of view.
     */
    public float getFov()
    {
        return fov;
    }
}
