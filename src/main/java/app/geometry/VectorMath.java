package app.geometry;

import collection.FloatPair;

/** Arithmetic on points packed as FloatPair bits (x in the high 32 bits, y in the low 32 bits). */
public final class VectorMath {
    private VectorMath() {
    }

    public static float getX(long point) {
        return Float.intBitsToFloat((int) (point >> 32));
    }

    public static float getY(long point) {
        return Float.intBitsToFloat((int) (point & 0xffffffffL));
    }

    public static long add(long a, long b) {
        return FloatPair.pack(getX(a) + getX(b), getY(a) + getY(b));
    }

    public static long subtract(long a, long b) {
        return FloatPair.pack(getX(a) - getX(b), getY(a) - getY(b));
    }

    public static long multiply(long point, float factor) {
        return FloatPair.pack(getX(point) * factor, getY(point) * factor);
    }

    public static long divide(long point, float divisor) {
        return FloatPair.pack(getX(point) / divisor, getY(point) / divisor);
    }

    public static float dot(long a, long b) {
        return getX(a) * getX(b) + getY(a) * getY(b);
    }

    public static long normalize(long point) {
        return GeometryUtils.normalize(getX(point), getY(point));
    }
}
