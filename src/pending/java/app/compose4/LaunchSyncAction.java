package app.compose4;

import app.ui.i1_2;

import android.content.Context;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import s70.f_2;
import s70.g0_2;

/**
 * Click action that builds a GeolocSheetKt.ArrivalTrackingEndAction from the navigator and
 * context, with null as its last argument. It passes that action with the stored scope to f_2.c
 * and returns Unit.
 */
public final class LaunchSyncAction implements Function0 {
    public final g0_2 scope;
    public final i1_2 navigator;
    public final Context context;

    public LaunchSyncAction(g0_2 coroutineScope, i1_2 navigator, Context context) {
        this.scope = coroutineScope;
        this.navigator = navigator;
        this.context = context;
    }

    @Override
    public final Object invoke() {
        // A new action object is created on every invocation, so repeated clicks never share one.
        GeolocSheetKt.ArrivalTrackingEndAction action = new GeolocSheetKt.ArrivalTrackingEndAction(navigator, context, null);
        f_2.c(scope, null, null, action, 3);
        return Unit.INSTANCE;
    }
}
