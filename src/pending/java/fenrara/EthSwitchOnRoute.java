/*
 * Composes the Ethernet switch-on step as a navigation destination. Each call writes
 * Screen.ETH_SWITCH_ON into the step state, then composes SwitchOnContent with false as its first
 * argument.
 */
package fenrara;

import androidx.appcompat.widget.x_2;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;

import alerting.query.NavScope;

import app.nav.NavBackStackEntry;

import app.fenrara.Screen;
import app.fenrara.SwitchOnScreen;

import kotlin.Unit;
import kotlin.jvm.functions.Function4;

/** Route: ETH_SWITCH_ON screen. */
public final class EthSwitchOnRoute implements Function4 {
    public final MutableState stepState;

    public EthSwitchOnRoute(MutableState mutableState) {
        this.stepState = mutableState;
    }

    /**
     * The nav scope and back-stack entry go only to x_2.b; the screen content receives just the
     * Composer.
     */
    public final Object invoke(Object obj, Object obj2, Object obj3, Object obj4) {
        NavScope navScope = (NavScope) obj;
        NavBackStackEntry navBackStackEntry = (NavBackStackEntry) obj2;
        Composer composer = (Composer) obj3;
        x_2.b((Integer) obj4, navScope, "$this$composable", navBackStackEntry, "it");
        // Overwrites whatever Screen an earlier route stored, so the state reflects the
        // destination composed last.
        this.stepState.setValue(Screen.ETH_SWITCH_ON);
        SwitchOnScreen.SwitchOnContent(false, 0, composer, 1);
        return Unit.INSTANCE;
    }
}
