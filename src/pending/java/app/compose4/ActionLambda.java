/*
 * Wraps a call to GeolocSheetKt.ArrivedSheetContent as a two-argument function. The constructor
 * captures the navigator, scope and text state, and each invoke forwards them with the composer it
 * receives.
 */
package app.compose4;

import app.ui.i1_2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.State;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import s70.g0_2;

public final class ActionLambda implements Function2 {
    public final i1_2 navigator;
    public final g0_2 scope;
    public final State text;

    public ActionLambda(i1_2 navigator, g0_2 scope, State text, int i) {
        this.navigator = navigator;
        this.scope = scope;
        this.text = text;
    }

    /**
     * The first argument is cast to Composer, so any other type throws ClassCastException. The
     * result is always Unit.INSTANCE.
     */
    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Always passes RecomposeScopeImplKt.updateChangedFlags(1), unlike VisibilityLambda and ModelLambda, which OR bit 0 into a
        // stored value.
        GeolocSheetKt.ArrivedSheetContent(navigator, scope, text, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(1));
        return Unit.INSTANCE;
    }
}
