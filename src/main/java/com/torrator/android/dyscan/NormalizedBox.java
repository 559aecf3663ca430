package com.torrator.android.dyscan;

public final class NormalizedBox {

    public final float top;
    public final float left;
    public final float bottom;
    public final float right;
    public NormalizedBox(float top, float left, float bottom, float right) {
        this.top = top;
        this.left = left;
        this.bottom = bottom;
        this.right = right;
    }

    /**
     * The order here is left, top, right, bottom, unlike the constructor's top, left, bottom,
     * right.
     */
    public final double[] toArray() {
        return new double[]{(double) this.left, (double) this.top, (double) this.right, (double) this.bottom};
    }

    /**
     * A box with zero or negative area gives 0, which also keeps the union above zero. Two unit
     * boxes offset by half a width overlap 0.5, giving 0.5 / 1.5 ≈ 0.33.
     */
    public static double intersectionOverUnion(NormalizedBox a, NormalizedBox b) {
        double areaA = (a.bottom - a.top) * (a.right - a.left);
        if (areaA <= 0.0D) {
            return 0.0D;
        } else {
            double areaB = (b.bottom - b.top) * (b.right - b.left);
            if (areaB <= 0.0D) {
                return 0.0D;
            } else {
                float left = Math.max(a.left, b.left);
                float top = Math.max(a.top, b.top);
                float right = Math.min(a.right, b.right);
                float bottom = Math.min(a.bottom, b.bottom);
                double intersectionRectWidth = Math.max((double) (right - left), 0.0D);
                double intersectionRectHeight = Math.max((double) (bottom - top), 0.0D);
                double intersectionRectArea = intersectionRectWidth * intersectionRectHeight;
                return intersectionRectArea / (areaA + areaB - intersectionRectArea);
            }
        }
    }

}
