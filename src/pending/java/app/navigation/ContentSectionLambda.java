/*
 * Calls ContentSection with the captured controller, title and click callback, so the section can
 * be drawn again with the same inputs.
 */
package app.navigation;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import app.nav.NavController;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ContentSectionLambda implements Function2 {
    public final  NavController  state;
    public final String title;
    public final Function1 onClick;
    public final int flags;

    public ContentSectionLambda(NavController state, String title, Function1 onClick, int flags) {
        this.state = state;
        this.title = title;
        this.onClick = onClick;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        // OR-ing 1 into the stored flags sets bit 0 and keeps the others; for example, 4 becomes 5
        // before updateChangedFlags runs.
        int updatedChangedFlags = flags | 1;
        NavNavHostSchemeKt.ContentSection(state, title, onClick, composer, RecomposeScopeImplKt.updateChangedFlags(updatedChangedFlags));
        return Unit.INSTANCE;
    }
}
