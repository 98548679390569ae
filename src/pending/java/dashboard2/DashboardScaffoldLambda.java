package dashboard2;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import androidx.compose.runtime.Composer;

import app.theme.AppThemeKt;

import state.RememberKt;

/**
 * Wraps DashboardTopBarLambda in AppTheme for the pager fragment; visible goes to AppTheme's first
 * argument.
 */
public final class DashboardScaffoldLambda implements Function2 {
    public final boolean visible;
    public final DashboardPagerFragment fragment;

    public DashboardScaffoldLambda(boolean visible, DashboardPagerFragment fragment) {
        this.visible = visible;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        int intValue = ((Integer) obj2).intValue();
        if (composer.p(intValue & 1, (intValue & 3) != 2)) {
            AppThemeKt.AppTheme(visible, false, null,
                RememberKt.rememberHolder(595012756,
                        new DashboardTopBarLambda(fragment),
                        composer),
                composer, 3072, 6);
        } else {
            composer.E();
        }
        return Unit.INSTANCE;
    }
}
