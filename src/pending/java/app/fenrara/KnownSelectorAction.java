package app.fenrara;

import app.nav.NavController2;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Navigates to the known-extender selector route. Its only side effect is navigation.
 */
public final /* synthetic */ class KnownSelectorAction implements Function0 {
    public final /* synthetic */ NavController2 navigator;

    public /* synthetic */ KnownSelectorAction(NavController2 navController2) {
        this.navigator = navController2;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        Destination.HOME.getClass();
        NavController2.navigate(this.navigator, "extender_known_selector");
        return Unit.INSTANCE;
    }
}
