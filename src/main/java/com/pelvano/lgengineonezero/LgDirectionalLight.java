/*
 * Builds a directional light by asking the engine for light type 3 and setting its color to 100,
 * 100, 100.
 */
package com.pelvano.lgengineonezero;

public class LgDirectionalLight extends LgLight
{
    public LgDirectionalLight(String name, LgModel model)
    {
        super(name, model);
        // light type 3: directional
        lightData = LgObject.getEngine().getWt().createLight(3);
        
        lightData.setColor(100, 100, 100);
    }

}
