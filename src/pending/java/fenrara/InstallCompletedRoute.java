/*
 * Composes the install-completed step as a navigation destination. Each invocation writes
 * Screen.INSTALL_COMPLETED into the step state, then composes ConfirmationScreen with the stored
 * activity, navigator and view model. Among the Function4 routes here, this is the only one that
 * keeps an Activity.
 */
package fenrara;

import android.app.Activity;

import androidx.appcompat.widget.x_2;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;

import alerting.query.NavScope;

import app.nav.NavBackStackEntry;
import app.nav.NavController;

import app.fenrara.Screen;
import app.fenrara.FenraRaConfirmationKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function4;

/** Route: INSTALL_COMPLETED screen. */
public final class InstallCompletedRoute implements Function4 {
    /**
     * Held for the route's lifetime and handed to ConfirmationScreen on every composition.
     */
    public final Activity activity;
    public final NavController navigator;
    public final MutableState stepState;
    public final ExtenderSetupViewModel viewModel;

    /**
     * The constructor takes four arguments with distinct types, so a call cannot mix them up
     * silently.
     */
    public InstallCompletedRoute(Activity activity, MutableState mutableState, NavController navController, ExtenderSetupViewModel extenderSetupViewModel) {
        this.viewModel = extenderSetupViewModel;
        this.activity = activity;
        this.navigator = navController;
        this.stepState = mutableState;
    }

    public final Object invoke(Object obj, Object obj2, Object obj3, Object obj4) {
        NavScope navScope = (NavScope) obj;
        NavBackStackEntry navBackStackEntry = (NavBackStackEntry) obj2;
        Composer composer = (Composer) obj3;
        x_2.b((Integer) obj4, navScope, "$this$composable", navBackStackEntry, "it");
        // Written on every recomposition, so the state holds INSTALL_COMPLETED for as long as this
        // destination keeps composing.
        this.stepState.setValue(Screen.INSTALL_COMPLETED);
        // The leading 0 goes first, ahead of the activity, the Composer, the navigator and the
        // view model.
        FenraRaConfirmationKt.ConfirmationScreen(0, this.activity, composer, this.navigator, this.viewModel);
        return Unit.INSTANCE;
    }
}
