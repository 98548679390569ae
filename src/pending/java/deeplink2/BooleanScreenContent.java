package deeplink2;

import androidx.compose.runtime.n_2;

import app.theme.AppThemeKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Wraps the shared screen content in AppTheme; only the boolean passed to AppTheme varies between
 * instances.
 */
public final class BooleanScreenContent implements Function2 {
    public final boolean visible;

    @Override
    public final Object invoke(Object $composer, Object $force) {
        n_2 $current = (n_2) $composer;
        int $changed = (Integer) $force;

        if ($current.p($changed & 1, ($changed & 3) != 2)) {
            // Every instance passes the same ScreenContentHolder.content, so only visible differs.
            AppThemeKt.AppTheme(visible, false, null, ScreenContentHolder.content, $current, 3072, 6);
        } else $current.E();

        return Unit.INSTANCE;
    }

    public BooleanScreenContent(boolean visible) {
        this.visible = visible;
    }
}
