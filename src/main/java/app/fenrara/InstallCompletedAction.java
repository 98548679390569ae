/*
 * Callback that sets the shared visibleState to false and then navigates the NavController to the
 * install_completed route, returning Unit.
 */
package app.fenrara;

import androidx.compose.runtime.MutableState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import androidx.navigation.NavController;

public final class InstallCompletedAction implements Function0<Unit> {
    public final NavController navController;
    public final MutableState visibleState;

    public InstallCompletedAction(NavController navController2, MutableState mutableState) {
        this.navController = navController2;
        this.visibleState = mutableState;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Unit invoke() {
        // Visibility is cleared first, so the state already reads false when the navigate call
        // runs.
        this.visibleState.setValue(Boolean.FALSE);
        Screen route = Screen.HOME;
        this.navController.navigate("install_completed");
        return Unit.INSTANCE;
    }
}
