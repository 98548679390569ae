/*
 * Compose lambda that calls SectionTitle again with the captured modifier, title text and changed
 * flags.
 */
package app.dashboard2;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ErrorSectionLambda implements Function2 {
    public final String title;
    public final int changed;
    public final Modifier modifier;

    public ErrorSectionLambda(Modifier modifier, String str, int i) {
        this.modifier = modifier;
        this.title = str;
        this.changed = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        // Bit 0 is ORed into changed and the other bits are kept, so a captured 4 becomes 5 before
        // it goes through updateChangedFlags.
        int changedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        SectionTitleKt.SectionTitle(this.modifier, this.title, composer, changedFlags);
        return Unit.INSTANCE;
    }
}
