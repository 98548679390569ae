/*
 * Composable callback that shows title and subtitle through TextResource.text with no values. When
 * p returns false, it calls E and renders nothing.
 */
package app.ui5;

import androidx.compose.runtime.Composer;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class TextContent implements Function2 {
    public final String title;
    public final String subtitle;

    public TextContent(final String p0, final String p1) {
        this.title = p0;
        this.subtitle = p1;
    }

    @Override
    public final Object invoke(final Object p0, final Object bitmask) {
        final Composer composer = (Composer) p0;
        final int intValue = ((Number) bitmask).intValue();
        if (composer.p(intValue & 0x1, (intValue & 0x3) != 0x2)) {
            // A new empty array is passed on every call.
            TextResource.text(this.title, this.subtitle, composer, new Object[0]);
        } else {
            composer.E();
        }
        return Unit.INSTANCE;
    }
}
