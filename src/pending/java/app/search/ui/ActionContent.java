/*
 * Composable content that draws one selectable option with the stored label, enabled flag and
 * action. The first argument must be a Composer and the second an Integer, or the casts throw.
 */
package app.search.ui;

import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.Composer;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ActionContent implements Function2 {

    public final String label;
    public final boolean enabled;
    public final Function0 action;

    public ActionContent(String label, boolean enabled, Function0 action, int size) {
        this.label = label;
        this.enabled = enabled;
        this.action = action;
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        Composer composer = (Composer) object;
        int intValue = ((Integer) object2) .intValue() ;
        // The changed bits are always updateChangedFlags(7), whatever integer the caller passes.
        FilterSections.SelectableOption(
                label, enabled, action, composer, RecomposeScopeImplKt.updateChangedFlags(7));
        return Unit.INSTANCE;
    }
}
