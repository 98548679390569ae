package app.fenrara;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import app.nav.NavController2;

public final class WifiPrerequisiteNavAction implements Function0 {
    public final NavController2 navController;

    public WifiPrerequisiteNavAction(NavController2 navController2) {
        this.navController = navController2;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        ExtenderRoute route = ExtenderRoute.HOME;
        // Always opens the wifi_prerequisite route, with no view-model change beforehand.
        NavController2.navigate(this.navController, "wifi_prerequisite");
        return Unit.INSTANCE;
    }
}
