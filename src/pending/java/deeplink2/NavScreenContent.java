/*
 * Composable navigation destination that shows the deep-link-not-found screen for the stored
 * controller. It casts its scope, back-stack entry and composer, and uses the entry only in the
 * check below.
 */
package deeplink2;

import androidx.appcompat.widget.x_2;
import androidx.compose.runtime.n_2;

import alerting.query.NavScope;

import nav.AppNavController;
import nav.BackStackItem;

import kotlin.Unit;
import kotlin.jvm.functions.Function4;

public final class NavScreenContent implements Function4 {
    public final AppNavController state;

    @Override
    public final Object invoke(Object scope, Object backstack, Object $composer, Object $force) {
        NavScope $this$composable = (NavScope)scope;
        BackStackItem it = (BackStackItem)backstack;
        n_2 $c = (n_2)$composer;
        // Null checks on the composable's receiver and argument
        x_2.b((Integer)$force, $this$composable, "$this$composable", it, "it");

        // The changed argument is a literal 0 and is not derived from $force, whose value is only
        // handed to x_2.b.
        DeeplinkNotFoundKt.DeeplinkNotFoundScreen(state, $c, 0);
        return Unit.INSTANCE;
    }

    public NavScreenContent(AppNavController state) {
        this.state = state;
    }
}
