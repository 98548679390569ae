/*
 * Callback that navigates the stored NavController to the wifi_prerequisite route and returns
 * Unit, matching WifiPrerequisiteAction and WifiPrerequisiteNavAction step for step.
 */
package app.fenrara;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import androidx.navigation.NavController;

public final class WifiPrerequisiteNavAction2 implements Function0<Unit> {
    public final NavController navController;

    public WifiPrerequisiteNavAction2(NavController navController2) {
        this.navController = navController2;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Unit invoke() {
        Screen route = Screen.HOME;
        this.navController.navigate("wifi_prerequisite");
        return Unit.INSTANCE;
    }
}
