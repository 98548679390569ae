/*
 * Composable callback that shows title and subtitle through TextResource.text along with the
 * stored values.
 */
package app.ui5;

import androidx.compose.runtime.Composer;

import java.util.Arrays;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ArrayCopyContent implements Function2 {

    public final String title;
    public final String subtitle;
    public final Object[] values;

    public ArrayCopyContent(final String title, final String subtitle, final Object[] values) {
        this.title = title;
        this.subtitle = subtitle;
        this.values = values;
    }

    @Override
    public final Object invoke(final Object p0, final Object bitmask) {
        final Composer composer = (Composer) p0;
        final int intValue = ((Number) bitmask).intValue();
        if (composer.p(intValue & 0x1, (intValue & 0x3) != 0x2)) {
            // Hands a fresh copy of values on each call, so the callee cannot change the stored
            // array. A null values array throws NullPointerException.
            TextResource.text(this.title, this.subtitle, composer, Arrays.copyOf(this.values, this.values.length));
        } else {
            composer.E();
        }
        return Unit.INSTANCE;
    }
}
