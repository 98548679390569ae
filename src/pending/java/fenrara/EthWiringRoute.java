/*
 * Composes the Ethernet wiring step as a navigation destination. Each call stores
 * Screen.ETH_WIRING in the step state, then composes showWiringInstructions.
 */
package fenrara;

import androidx.appcompat.widget.x_2;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;

import alerting.query.NavScope;

import app.nav.NavBackStackEntry;

import app.fenrara.Screen;
import app.fenrara.FenraRaWiringContent;

import kotlin.Unit;
import kotlin.jvm.functions.Function4;

/** Route: ETH_WIRING screen. */
public final class EthWiringRoute implements Function4 {
    /**
     * Written on each composition; NextStepAction reads this state.
     */
    public final MutableState stepState;

    public EthWiringRoute(MutableState mutableState) {
        this.stepState = mutableState;
    }

    public final Object invoke(Object obj, Object obj2, Object obj3, Object obj4) {
        NavScope navScope = (NavScope) obj;
        NavBackStackEntry navBackStackEntry = (NavBackStackEntry) obj2;
        Composer composer = (Composer) obj3;
        x_2.b((Integer) obj4, navScope, "$this$composable", navBackStackEntry, "it");
        this.stepState.setValue(Screen.ETH_WIRING);
        // Passes false as the first argument. WifiWiringRoute and WifiRepositioningWiringRoute
        // pass true to the same composable, so this flag is the only call-level difference.
        FenraRaWiringContent.showWiringInstructions(false, composer, 6);
        return Unit.INSTANCE;
    }
}
