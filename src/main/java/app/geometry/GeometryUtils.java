/*
 * Small float helpers for 2D geometry, with points packed into a long by FloatPair.
 */
package app.geometry;

import collection.FloatPair;

public final class GeometryUtils {
    public static final long ORIGIN = FloatPair.pack(0.0F, 0.0F);
    public static final float PI;
    public static final float TWO_PI;

    static {
        PI = 3.1415927F;
        TWO_PI = 6.2831855F;
    }

    // Angle of (x, y) wrapped into [0, 2π)
    public static final float normalizedAngle(float x, float y) {
        // atan2 returns a value in (-π, π]; adding 2π and taking the remainder lifts negatives
        // into range, e.g. (0, -1) gives -π/2, then 3π/2.
        float angle = (float) Math.atan2(y, x);
        return (angle + TWO_PI) % TWO_PI;
    }

    public static final long normalize(float x, float y) {
        float length = (float) Math.sqrt(x * x + y * y);

        // A zero length fails the > 0 test and throws, and so does a NaN length, so a zero vector
        // is never normalized.
        if (length > 0) {
            return FloatPair.pack(x / length, y / length);
        } else {
            throw new IllegalArgumentException(
                    "Required distance greater than zero");
        }
    }

    public static final float lerp(float start, float stop, float fraction) {
        return (1 - fraction) * start + fraction * stop;
    }

    public static final float wrap(float value, float size) {
        // The double remainder keeps negatives in range, e.g. value -1 with size 4: -1 % 4 is -1,
        // plus 4 is 3, and 3 % 4 is 3.
        return ((value % size) + size) % size;
    }

    public static long polarPoint(float radius, float angle) {
        return VectorMath.add(VectorMath.multiply(FloatPair.pack(
                        (float) Math.cos(angle),
                        (float) Math.sin(angle)),
                radius), ORIGIN);
    }
}
