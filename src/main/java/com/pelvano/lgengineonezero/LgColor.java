/*
 * Holds an RGB color as three ints. The constructor clamps each channel to 0..255, so (300, -5,
 * 20) is stored as (255, 0, 20), but the setters store their values unchecked.
 */
package com.pelvano.lgengineonezero;

/**
 * Represents a color.
 */
public class LgColor
{
    public int getR()
    {
        return r;
    }

    public void setR(int r)
    {
        this.r = r;
    }

    public int getB()
    {
        return b;
    }

    public void setB(int b)
    {
        this.b = b;
    }

    public LgColor(int r, int g, int b)
    {
        this.r = Math.max(0, r);
        this.r = Math.min(255, this.r);
        this.g = Math.max(0, g);
        this.g = Math.min(255, this.g);
        this.b = Math.max(0, b);
        this.b = Math.min(255, this.b);
    }

    public LgColor()
    {
        this(0, 0, 0);
    }

    public int getG()
    {
        return g;
    }

    public void setG(int g)
    {
        this.g = g;
    }

    private int   r, g, b;

}
