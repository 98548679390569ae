/*
 * Composes the Wi-Fi onboarding step as a navigation destination. Each invocation records
 * Screen.WIFI_ONBOARDING in the step state, then composes WifiPositioning.
 */
package fenrara;

import androidx.appcompat.widget.x_2;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;

import alerting.query.NavScope;

import app.nav.NavBackStackEntry;

import app.fenrara.Screen;
import app.fenrara.WifiPositioningScreen;

import kotlin.Unit;
import kotlin.jvm.functions.Function4;

/** Route: WIFI_ONBOARDING screen. */
public final class WifiOnboardingRoute implements Function4 {
    /**
     * Written on each composition; NextStepAction reads this state.
     */
    public final MutableState stepState;

    public WifiOnboardingRoute(MutableState mutableState) {
        this.stepState = mutableState;
    }

    public final Object invoke(Object obj, Object obj2, Object obj3, Object obj4) {
        NavScope navScope = (NavScope) obj;
        NavBackStackEntry navBackStackEntry = (NavBackStackEntry) obj2;
        Composer composer = (Composer) obj3;
        x_2.b((Integer) obj4, navScope, "$this$composable", navBackStackEntry, "it");
        this.stepState.setValue(Screen.WIFI_ONBOARDING);
        // WifiRepositioningOnboardingRoute makes the same call, so the two routes differ only in
        // the Screen they record.
        WifiPositioningScreen.WifiPositioning(composer, 0);
        return Unit.INSTANCE;
    }
}
