/*
 * Top-level composable content of the dashboard activity. When the flag check passes, it wraps a
 * remembered GeoLocComposable for the activity in AppTheme and passes $showHeaderFooter as the
 * theme's first argument. When the check fails, only composer.E() runs.
 */
package dashboard2;

import androidx.compose.runtime.Composer;

import app.theme.AppThemeKt;

import com.orange.care.dashboard.ui.DashboardActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import state.RememberKt;

public final class DashboardContentLambda implements Function2 {
    public final boolean $showHeaderFooter;
    public final DashboardActivity activity;

    public DashboardContentLambda(boolean $showHeaderFooter, DashboardActivity activity) {
        this.$showHeaderFooter = $showHeaderFooter;
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        int intValue = ((Integer) obj2).intValue();
        DashboardActivity thisActivity = activity;
        String i = DashboardActivity.lastAction;

        if (composer.p(intValue & 1, (intValue & 3) != 2)) {
            // rememberHolder receives a fixed integer key that differs from the keys used by the
            // category lambdas. The trailing 3072 and 6 match what AsterCategoryContentLambda
            // passes to AppTheme.
            AppThemeKt.AppTheme($showHeaderFooter, false, null,
                RememberKt.rememberHolder(-510214906,
                    new GeoLocComposable(thisActivity),
                    composer),
                composer, 3072, 6);
        } else {
            composer.E();
        }
        return Unit.INSTANCE;
    }
}
