/*
 * Composes the Ethernet positioning step as a navigation destination. Each invocation records
 * Screen.ETH_POSITIONNING in the step state given to the constructor, then composes
 * PositioningScreen and returns Unit.
 */
package fenrara;

import androidx.appcompat.widget.x_2;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;

import alerting.query.NavScope;

import app.nav.NavBackStackEntry;

import app.fenrara.Screen;
import app.fenrara.FenraRaPositioningKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function4;

/** Route: ETH_POSITIONNING screen. */
public final class EthPositioningRoute implements Function4 {
    /**
     * Holds the current Screen. This route only writes it; NextStepAction reads the stored Screen
     * to pick its target.
     */
    public final MutableState stepState;

    public EthPositioningRoute(MutableState mutableState) {
        this.stepState = mutableState;
    }

    public final Object invoke(Object obj, Object obj2, Object obj3, Object obj4) {
        NavScope navScope = (NavScope) obj;
        NavBackStackEntry navBackStackEntry = (NavBackStackEntry) obj2;
        // The third argument must be a Composer and the fourth an Integer, or the casts throw
        // ClassCastException before anything is drawn.
        Composer composer = (Composer) obj3;
        x_2.b((Integer) obj4, navScope, "$this$composable", navBackStackEntry, "it");
        this.stepState.setValue(Screen.ETH_POSITIONNING);
        FenraRaPositioningKt.PositioningScreen(composer, 0);
        return Unit.INSTANCE;
    }
}
