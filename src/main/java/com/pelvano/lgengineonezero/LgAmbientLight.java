/*
 * Builds an ambient light by asking the engine for light type 0 and setting its color to 100, 100,
 * 100.
 */
package com.pelvano.lgengineonezero;

public class LgAmbientLight extends LgLight
{
    public LgAmbientLight(String name, LgModel model)
    {
        super(name, model);
        // light type 0: ambient
        lightData = LgObject.getEngine().getWt().createLight(0);
        
        lightData.setColor(100, 100, 100);
    }

}
