package app.fenrara;

import androidx.compose.runtime.MutableState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import app.nav.NavController2;

public final class InstallCompletedAction implements Function0 {
    public final NavController2 navController;
    public final MutableState visibleState;

    public InstallCompletedAction(NavController2 navController2, MutableState mutableState) {
        this.navController = navController2;
        this.visibleState = mutableState;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // The visibility flag is cleared before navigating to install_completed. Swapping the
        // order would navigate while the element is still shown.
        this.visibleState.setValue(Boolean.FALSE);
        ExtenderRoute route = ExtenderRoute.HOME;
        NavController2.navigate(this.navController, "install_completed");
        return Unit.INSTANCE;
    }
}
