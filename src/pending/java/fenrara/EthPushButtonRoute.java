/*
 * Composes the Ethernet push-button step as a navigation destination. On every invocation it
 * stores Screen.ETH_PUSH_BUTTON in the step state from its constructor, then composes
 * ShowPushButtonScreen.
 */
package fenrara;

import androidx.appcompat.widget.x_2;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;

import alerting.query.NavScope;

import app.nav.NavBackStackEntry;

import app.fenrara.PushButtonInstallScreen;
import app.fenrara.Screen;

import kotlin.Unit;
import kotlin.jvm.functions.Function4;

/** Route: ETH_PUSH_BUTTON screen. */
public final class EthPushButtonRoute implements Function4 {
    /**
     * The only state the route keeps; it is written on each composition and never read here.
     */
    public final MutableState stepState;

    public EthPushButtonRoute(MutableState mutableState) {
        this.stepState = mutableState;
    }

    public final Object invoke(Object obj, Object obj2, Object obj3, Object obj4) {
        NavScope navScope = (NavScope) obj;
        NavBackStackEntry navBackStackEntry = (NavBackStackEntry) obj2;
        Composer composer = (Composer) obj3;
        x_2.b((Integer) obj4, navScope, "$this$composable", navBackStackEntry, "it");
        // The step is recorded before the push-button content is composed, so the state names this
        // step during that content.
        this.stepState.setValue(Screen.ETH_PUSH_BUTTON);
        PushButtonInstallScreen.ShowPushButtonScreen(composer, 0);
        return Unit.INSTANCE;
    }
}
