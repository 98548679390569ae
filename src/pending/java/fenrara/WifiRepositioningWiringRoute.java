/*
 * Composes the Wi-Fi repositioning wiring step as a navigation destination. Each call writes
 * Screen.WIFI_REPOSITIONING_WIRING into the step state, then composes showWiringInstructions with
 * true.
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

/** Route: WIFI_REPOSITIONING_WIRING screen. */
public final class WifiRepositioningWiringRoute implements Function4 {
    /**
     * Overwritten on every recomposition of this destination.
     */
    public final MutableState stepState;

    public WifiRepositioningWiringRoute(MutableState mutableState) {
        this.stepState = mutableState;
    }

    public final Object invoke(Object obj, Object obj2, Object obj3, Object obj4) {
        NavScope navScope = (NavScope) obj;
        NavBackStackEntry navBackStackEntry = (NavBackStackEntry) obj2;
        Composer composer = (Composer) obj3;
        x_2.b((Integer) obj4, navScope, "$this$composable", navBackStackEntry, "it");
        this.stepState.setValue(Screen.WIFI_REPOSITIONING_WIRING);
        // The same arguments as WifiWiringRoute; EthWiringRoute differs only by passing false. The
        // recorded Screen is what distinguishes these steps.
        FenraRaWiringContent.showWiringInstructions(true, composer, 6);
        return Unit.INSTANCE;
    }
}
