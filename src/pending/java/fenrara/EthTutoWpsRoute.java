/*
 * Composes the Ethernet WPS tutorial step as a navigation destination. Each invocation records
 * Screen.ETH_TUTO_WPS in the step state, then composes WpsTutorialScreen with the view model held
 * by this route.
 */
package fenrara;

import androidx.appcompat.widget.x_2;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;

import alerting.query.NavScope;

import app.nav.NavBackStackEntry;

import app.fenrara.Screen;
import app.fenrara.WpsTutorialKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function4;

/** Route: ETH_TUTO_WPS screen. */
public final class EthTutoWpsRoute implements Function4 {
    public final MutableState stepState;
    /**
     * Forwarded unchanged to WpsTutorialScreen. Among the Ethernet routes here, this is the only
     * one that holds the view model.
     */
    public final ExtenderSetupViewModel viewModel;

    /**
     * The view model comes first and the state second, the reverse of the field order.
     */
    public EthTutoWpsRoute(ExtenderSetupViewModel extenderSetupViewModel, MutableState mutableState) {
        this.viewModel = extenderSetupViewModel;
        this.stepState = mutableState;
    }

    public final Object invoke(Object obj, Object obj2, Object obj3, Object obj4) {
        NavScope navScope = (NavScope) obj;
        NavBackStackEntry navBackStackEntry = (NavBackStackEntry) obj2;
        Composer composer = (Composer) obj3;
        x_2.b((Integer) obj4, navScope, "$this$composable", navBackStackEntry, "it");
        // Set on every recomposition, not just on first entry.
        this.stepState.setValue(Screen.ETH_TUTO_WPS);
        WpsTutorialKt.WpsTutorialScreen(this.viewModel, composer, 0);
        return Unit.INSTANCE;
    }
}
