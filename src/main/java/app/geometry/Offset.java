/*
 * Immutable pair of float coordinates used as a corner offset.
 */
package app.geometry;

import kotlin.jvm.JvmField;

import org.jetbrains.annotations.NotNull;

public final class Offset {
    @JvmField
    @NotNull
    public static final Offset ZERO = new Offset(3);
    public final float x;
    public final float y;

    public Offset() {
        this(3);
    }

    public Offset(float x, float y) {
        this.x = x;
        this.y = y;
    }

    /**
     * The lowest bit set gives x 0 and clear gives x 1, while y is always 0, so ZERO (3) is (0, 0)
     * and 2 gives (1, 0).
     */
    public Offset(int defaults) {
        this((defaults & 1) != 0 ? 0.0F : 1.0F, (float) 0);
    }
}
