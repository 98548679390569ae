/*
 * Holds the arguments for GeolocSheetKt.RouteMap, including a changed-flags value, and repeats
 * that call each time it is invoked with a Composer. The values are fixed at construction, so
 * every invoke passes the same modifier, states and callback.
 */
package app.compose4;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import p1.j_2;

public final class VisibilityLambda implements Function2 {
    /**
     * This is the only constructor int kept in a field, and it reaches RouteMap through
     * updateChangedFlags.
     */
    public final int changed;
    public final Function1 onChange;
    public final State text;
    public final j_2 viewModel;
    /**
     * visible is typed as MutableState and text as a read-only State. RouteMap receives them in
     * that order, after the modifier.
     */
    public final MutableState visible;

    /**
     * The field named viewModel holds the modifier argument and is passed first to RouteMap.
     */
    public VisibilityLambda(j_2 modifier, MutableState mutableState, State text, Function1 function1, int i) {
        this.viewModel = modifier;
        this.visible = mutableState;
        this.text = text;
        this.onChange = function1;
        this.changed = i;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        // changed | 1 always sets bit 0: changed 6 becomes 7, and 7 stays 7.
        GeolocSheetKt.RouteMap(this.viewModel, visible, text, onChange, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
        return Unit.INSTANCE;
    }
}
