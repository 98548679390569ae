/*
 * Stateless composable callback, shared through INSTANCE, that calls IndicatorKt.Indicator with
 * null, zero and false arguments and the flag 6. When p returns false, it calls E and draws
 * nothing. ContentHolder uses this instance to build its shared content.
 */
package app.ui5;

import androidx.compose.runtime.Composer;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import v0.IndicatorKt;

public final class IndicatorContent implements Function2 {

    public static final IndicatorContent INSTANCE;

    static {
        INSTANCE = new IndicatorContent();
    }

    @Override
    public final Object invoke(final Object p0, final Object bitmask) {
        final Composer composer = (Composer) p0;
        final int intValue = ((Number) bitmask).intValue();
        if (composer.p(intValue & 0x1, (intValue & 0x3) != 0x2)) {
            IndicatorKt.Indicator(null, 0L, 0L, 0L, 0L, 0, false, 0, null, null, composer, 6);
        } else {
            composer.E();
        }
        return Unit.INSTANCE;
    }
}
