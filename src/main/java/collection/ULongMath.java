/*
 * multiply wraps on overflow; its low 64 bits equal the unsigned product.
 */
package collection;

public final class ULongMath {

    public static long multiply(long a, long b) {
        return a * b;
    }
}
