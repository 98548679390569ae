/*
 * Kotlin two-argument function that takes a boxed Integer size and a LayoutDirection and returns a
 * boxed rounded int.
 */
package app.layout.insets;

import androidx.compose.ui.unit.LayoutDirection;

import kotlin.jvm.functions.Function2;

public final class HalfWidthRoundingLambda implements Function2 {

    // Start-edge offset: 0 for left-to-right layouts, the full size otherwise.
    @Override
    public final Object invoke(Object sizeArg, Object directionArg) {
        int size = (Integer) sizeArg;
        // Ltr gives (1 - 1) * half = 0; any other direction gives 2 * half, e.g. size 7 yields
        // round(2 * 3.5) = 7.
        return Math.round((1 + ((LayoutDirection) directionArg != LayoutDirection.Ltr ? -1.0F * -1 : -1.0F)) * (size / 2.0F));
    }
}
