/*
 * Renders VitrineScreens.OfferCapacity from the stored string and long, forwarding the invoking
 * composer and a changed mask of flags | 1; invoke's second argument is unused.
 */
package app.carousel;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class TextRenderer implements Function2 {
    public final long modifier;
    public final String theme;
    public final int flags;

    /**
     * The string is kept in theme and the long in modifier, and both reach OfferCapacity
     * unchanged.
     */
    public TextRenderer(String str, long j, int flags) {
        this.theme = str;
        this.modifier = j;
        this.flags = flags;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composer, Object num) {
        VitrineScreens.OfferCapacity(this.theme, this.modifier, (Composer) composer, RecomposeScopeImplKt.updateChangedFlags(this.flags | 1));
        return Unit.INSTANCE;
    }
}
