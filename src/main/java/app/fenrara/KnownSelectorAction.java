/*
 * Navigation callback that opens the "extender_known_selector" route on the NavController passed
 * to the constructor.
 */
package app.fenrara;

import androidx.navigation.NavController;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final /* synthetic */ class KnownSelectorAction implements Function0<Unit> {
    public final /* synthetic */ NavController navigator;

    public /* synthetic */ KnownSelectorAction(NavController navController2) {
        this.navigator = navController2;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Unit invoke() {
        // Reading Screen.HOME initializes the Screen class if needed; the route is a literal.
        Screen.HOME.getClass();
        this.navigator.navigate("extender_known_selector");
        return Unit.INSTANCE;
    }
}
