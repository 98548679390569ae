/*
 * Bézier curve whose points array can be rewritten in place: index addresses an x slot, and the
 * packed result of the transform supplies x from its high 32 bits and y from its low 32 bits.
 */
package app.geometry;

public final class TransformedBezier extends BezierCurve {
    // Replaces the point at index with its transformed coordinates
    public final void transformPoint(PointTransform transform, int index) {
        float[] pp = points;
        long packed = transform.apply(pp[index], pp[index + 1]);

        pp[index] = Float.intBitsToFloat((int) (packed >> 32));
        pp[index + 1] = Float.intBitsToFloat((int) (packed & 4294967295L));
    }

    public TransformedBezier(int size) {
        super(size);
    }
}
