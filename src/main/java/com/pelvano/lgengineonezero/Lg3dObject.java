/*
 * Wraps one scene model instance so game code can place, turn, parent, scale, animate and hide it.
 * The constructor picks the model: either the one supplied, or a generated box that starts hidden.
 * It then creates a single scene instance from that model. Position, rotation, facing, parenting
 * and visibility go through static LgModel calls on the instance, while scale and animation calls
 * go to the model object itself. delete releases the instance before the base class cleanup runs.
 */
package com.pelvano.lgengineonezero;

public class Lg3dObject extends LgObject
{
    public static final String  TYPE  = "Lg3dObject";

    /**
     * Holds the last value given to setRotation and starts as a zero angle about the y axis;
     * addRotation turns the instance without updating it, so after addRotation getRotation no
     * longer matches the instance.
     */
    private LgAngleAxis3d rotation;
    
    public void addRotation(LgAngleAxis3d r)
    {
        LgModel.addRotation(instance, r);
    }
    
    public Lg3dObject(String name, LgModel model)
    {
        this(name, model, TYPE);
    }

    /**
     * @param type - what sort of 3d object is this
     */
    public Lg3dObject(String name, LgModel model, String type)
    {
        super(name, type);
        rotation = new LgAngleAxis3d();
        
        // With no model, a box named after this object plus "_model" is created and its instance
        // is hidden, so the object exists in the scene without being drawn.
        if (model == null)
        {
            this.model = getEngine().createBox(name + "_model");
            instance = getEngine().getScene().createModelInstance(this.model);
            setVisibility(false);
        }
        else
        {
            this.model = model;
            instance = getEngine().getScene().createModelInstance(this.model);
        }
    }
    
    public void setLookAt(Object object)
    {
        LgModel.setLookAt(instance, object);
    }

    /**
     * Detaches from the previous parent first, so this class keeps the instance under at most one
     * parent, then records and applies the new one.
     */
    public void setParent(Lg3dObject newParent)
    {
        if (parent != null)
        {
            LgModel.detachParent(instance, parent);
        }            
        parent = newParent;
        LgModel.setParent(instance, newParent);
    }
    
    public void setScale(float scaleX, float scaleY, float scaleZ)
    {
        model.setScale(scaleX, scaleY, scaleZ);
    }

    public void setRotation(LgAngleAxis3d rotation)
    {
        LgModel.setRotation(instance, rotation);
        this.rotation = rotation;
    }

    public LgAngleAxis3d getRotation()
    {
        return rotation;
    }

    public void stopAnimation()
    {
        model.stopAnimation();
    }

    /**
     * The parent field is kept, so a later setParent still detaches from this same parent before
     * attaching the new one.
     */
    public void detachParent()
    {
        LgModel.detachParent(instance, parent);
    }
    
    public boolean isAnimationPlaying()
    {
        return model.isAnimationPlaying();
    }

    /**
     * Gets the direction the object is facing.
     */
    public LgPoint3d getForwardVector()
    {
        return LgModel.getForwardVector(instance);
    }

    /**
     * Sets the object up facing the direction represented by the forward vector. 
     */
    public void setForwardVector(LgPoint3d forward)
    {
        LgModel.setForwardVector(instance, forward);
    }

    public void setPosition(float x, float y, float z)
    {
        LgModel.setPosition(instance, x, y, z);
    }

    public void setPosition(LgPoint3d position)
    {
        setPosition(position.getX(), position.getY(), position.getZ());
    }

    /**
     * Gets the object's position in the scene.
     */
    public LgPoint3d getPosition()
    {
        return LgModel.getPosition(instance);
    }

    public void playAnimation(int _3DSStartFrame, int _3DSFinishFrame, boolean bLoopAnimation,
            int interval)
    {
        model.playAnimation(_3DSStartFrame, _3DSFinishFrame, bLoopAnimation, interval);
        
    }
    /**
     * Sets the object's visibility to specified value.
     */
    public void setVisibility(boolean bVisible)
    {
        LgModel.setVisibility(instance, bVisible);
    }
    
    /**
     * The null check on instance means a second delete skips the scene call and goes straight to
     * the base cleanup.
     */
    public void delete()
    {
        model = null;
        if (instance != null)
        {
            getEngine().getScene().destroyModelInstance(instance);
            instance = null;
        }
        
        super.delete();
        
    }

    public LgModel getModel()
    {
        return model;
    }
    
    public Object getInstance()
    {
        return instance;
    }

    private LgModel     model;
    private Object instance;
    private Lg3dObject  parent;




}
