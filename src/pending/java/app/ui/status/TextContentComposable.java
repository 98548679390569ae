/*
 * Takes a Composer and an int mask and calls StatusComposables.announceAccessibility again for the
 * stored text, with flags derived from the mask kept at construction.
 */
package app.ui.status;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class TextContentComposable implements Function2 {
    public final String $text;
    public final int $$changed;

    public TextContentComposable(String str, int i) {
        this.$text = str;
        this.$$changed = i;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        // Bit 0 is forced on, so a stored mask of 0 reaches updateChangedFlags as 1 and a stored 4
        // as 5.
        int flags = RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1);
        StatusComposables.announceAccessibility(this.$text, composer, flags);
        return Unit.INSTANCE;
    }
}
