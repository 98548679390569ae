package deeplink2;

import androidx.compose.runtime.n_2;

import com.orange.ob1.compose.ui.theme.ThemeKt;

import app.compose3.NavRememberer;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import nav.AppNavController;
import nav.RouteNavigator;

import app.ui.ScaffoldLayout;

import state.RememberKt;

/**
 * Body of the screen: keeps a navigation controller across recompositions and lays out a Scaffold
 * filled with the theme background colour, with PaddedContentLambda receiving that controller.
 */
public final class ThemedScreenContent implements Function2 {

    @Override
    public final Object invoke(Object $composer, Object $force) {
        n_2 $current = (n_2) $composer;
        int $changed = (Integer) $force;

        // The low two bits of $changed go to the check: bit 0 as is, and whether bits 0-1 equal 2.
        if ($current.p($changed & 1, ($changed & 3) != 2)) {
            // An empty navigator array gives the controller no extra navigators.
            AppNavController navController$iv = NavRememberer.rememberController(new RouteNavigator[0], $current);
            ScaffoldLayout.Scaffold(null, null, null, null, null, 0, ThemeKt.getOB1Colors($current, 0).getBackground(), 0L, null,
                    RememberKt.rememberHolder(1265603245, new deeplink2.PaddedContentLambda(navController$iv), $current),
                    $current, 805306368, 447);
        } else $current.E();

        return Unit.INSTANCE;
    }
}
