package app.compose4;

import app.ui.i1_2;

import androidx.compose.runtime.MutableState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import s70.f_2;
import s70.g0_2;

/**
 * Click action that builds a TrackingButtonEventLambda from the navigator and state, with null as
 * its last argument. It passes that lambda with the stored scope to f_2.c and returns Unit.
 */
public final class LaunchFetchAction implements Function0 {
    public final g0_2 scope;
    public final i1_2 navigator;
    public final MutableState state;

    public LaunchFetchAction(g0_2 coroutineScope, i1_2 navigator, MutableState mutableState) {
        this.scope = coroutineScope;
        this.navigator = navigator;
        this.state = mutableState;
    }

    @Override
    public final Object invoke() {
        // A new lambda is created on every invocation, so no event object is shared between
        // clicks.
        TrackingButtonEventLambda event = new TrackingButtonEventLambda(navigator, state, null);
        f_2.c(scope, null, null, event, 3);
        return Unit.INSTANCE;
    }
}
