// A plain stand-in for MPAndroidChart's MPPointF: keeps what it is given, draws nothing.
package com.github.mikephil.charting.utils;

/** A point with float coordinates. There is no pooling here: recycling does nothing. */
public class MPPointF {

    public float x;
    public float y;

    public MPPointF() {
    }

    public MPPointF(float x, float y) {
        this.x = x;
        this.y = y;
    }

    /** Returns a new point; the real library hands out pooled instances instead. */
    public static MPPointF getInstance(float x, float y) {
        return new MPPointF(x, y);
    }

    /** Gives a point back to the pool; a no-op here. */
    public static void recycleInstance(MPPointF instance) {
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    @Override
    public String toString() {
        return "MPPointF(" + x + ", " + y + ")";
    }
}
