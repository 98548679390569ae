/*
 * Recomposable lambda that redraws the deep-link-not-found page with the stored controller and
 * ComposeScope. It reuses the flags captured when the lambda was created.
 */
package deeplink2;

import androidx.compose.runtime.a3_2;
import androidx.compose.runtime.n_2;

import app.layout.insets.ComposeScope;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import nav.AppNavController;

public final class ParamScreenContent implements Function2 {
    public final AppNavController state;
    public final ComposeScope theme;
    public final int flags;

    @Override
    public final Object invoke(Object $composer, Object $force) {
        n_2 $c = (n_2) $composer;
        {
            ((Integer) $force).intValue();

            // ORing in 1 keeps the low bit set whatever flags holds; for example, flags 4 becomes
            // 5 before a3_2.a. The $force value above is only unboxed, so a null there throws.
            int $changed = a3_2.a(flags | 1);
            DeeplinkNotFoundPageKt.DeeplinkNotFoundPage(state, theme, $c, $changed);
            return Unit.INSTANCE;
        }
    }

    public ParamScreenContent(AppNavController state, ComposeScope theme, int flags) {
        this.state = state;
        this.theme = theme;
        this.flags = flags;
    }
}
