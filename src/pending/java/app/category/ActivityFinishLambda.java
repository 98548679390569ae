/*
 * Finishes the activity behind a navigation controller. It reads the controller's context and
 * calls finish() only when that context is an Activity.
 */
package app.category;

import android.app.Activity;
import android.content.Context;

import app.nav.NavController;
import app.nav.NavController2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ActivityFinishLambda implements Function0 {
    public final NavController navigationState;

    public ActivityFinishLambda(NavController navigationState) {
        this.navigationState = navigationState;
    }

    @Override
    public final Object invoke() {
        NavController2 navState = navigationState;
        Activity activity = null;
        Context stateContext;
        if (navState != null) {
            stateContext = navState.context;
        } else {
            stateContext = null;
        }
        // A null controller, a null context or a non-Activity context all leave activity null, so
        // the call does nothing but return Unit.
        if (stateContext instanceof Activity) {
            activity = (Activity) stateContext;
        }
        if (activity != null) {
            activity.finish();
        }
        return Unit.INSTANCE;
    }
}
