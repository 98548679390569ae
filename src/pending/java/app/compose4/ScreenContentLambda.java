package app.compose4;

import app.ui.i1_2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import s70.g0_2;

/**
 * Compose content function that renders GeolocSheetKt.EnRouteSheetContent with the navigator,
 * scope, action callback, state and summary text captured at construction. It takes the Composer
 * from its first argument and ignores the second.
 */
public final class ScreenContentLambda implements Function2 {
    public final g0_2 scope;
    public final i1_2 navigator;
    public final Function0 onConfirm;
    public final Function1 onAction;
    public final MutableState state;
    public final Function0 onDismiss;
    public final State textState;

    /**
     * triggerTracking is stored as onConfirm and stopTracking as onDismiss. They reach
     * EnRouteSheetContent in that order, after the state and text arguments, so the constructor
     * argument order must match that call.
     */
    public ScreenContentLambda(i1_2 navigator, g0_2 coroutineScope, Function1 action, MutableState mutableState, State summaryText, Function0 triggerTracking, Function0 stopTracking, int i) {
        this.navigator = navigator;
        this.scope = coroutineScope;
        this.onAction = action;
        this.state = mutableState;
        this.textState = summaryText;
        this.onConfirm = triggerTracking;
        this.onDismiss = stopTracking;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        // The flags come from a fixed constant through updateChangedFlags rather than from a
        // caller value, so every invocation passes the same flags.
        GeolocSheetKt.EnRouteSheetContent(this.navigator, this.scope, this.onAction, this.state, this.textState, this.onConfirm, this.onDismiss, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(1769857));
        return Unit.INSTANCE;
    }
}
