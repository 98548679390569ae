/*
 * Positions an Android View at an offset read from a layout node, keeping the view's measured
 * size.
 */
package app.services.layout;

import org.jetbrains.annotations.NotNull;

import p2.h0_2;

import app.services.layout.i_2;

public final class PlacementUtils {
    @NotNull
    public static final i2.a_2 NO_OP_CALLBACK = new i2.a_2() {
    };

    public static final void placeChild(i_2 view, h0_2 layoutModifier) {
        long position = layoutModifier.E.c.b0(0L);
        // The long packs two float bit patterns, x in the high 32 bits and y in the low 32; each
        // is rounded, so 10.6 gives 11.
        int x = Math.round(Float.intBitsToFloat((int) (position >> 32)));
        int y = Math.round(Float.intBitsToFloat((int) (position & 4294967295L)));
        view.layout(x, y, view.getMeasuredWidth() + x, view.getMeasuredHeight() + y);
    }
}
