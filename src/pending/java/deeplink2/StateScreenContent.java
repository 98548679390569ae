/*
 * Recomposable lambda that redraws the deep-link-not-found screen for the stored controller.
 */
package deeplink2;

import androidx.compose.runtime.a3_2;
import androidx.compose.runtime.n_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import nav.AppNavController;

public final class StateScreenContent implements Function2 {
    public final AppNavController state;

    @Override
    public final Object invoke(Object $composer, Object $force) {
        n_2 $c = (n_2)$composer;
        ((Integer)$force).getClass();

        // The constructor's changed argument is not kept, so a3_2.a always receives 1 here. $force
        // is only null-checked through getClass.
        int $changed = a3_2.a(1);
        DeeplinkNotFoundKt.DeeplinkNotFoundScreen(state, $c, $changed);
        return Unit.INSTANCE;
    }

    public StateScreenContent(AppNavController state, int changed) {
        this.state = state;
    }
}
