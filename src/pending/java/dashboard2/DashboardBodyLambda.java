package dashboard2;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import androidx.compose.runtime.Composer;

import app.theme.AppThemeKt;

import state.RememberKt;

/**
 * Wraps the feedback screen in AppTheme; visible goes to AppTheme, while enabled becomes the
 * visible flag of DashboardThemeLambda.
 */
public final class DashboardBodyLambda implements Function2 {
    public final boolean visible;
    public final boolean enabled;
    public final GeolocFeedbackFragment fragment;

    public DashboardBodyLambda(boolean visible, boolean enabled, GeolocFeedbackFragment fragment) {
        this.visible = visible;
        this.enabled = enabled;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        int intValue = ((Integer) obj2).intValue();
        if (composer.p(intValue & 1, (intValue & 3) != 2)) {
            // A new DashboardThemeLambda is handed to rememberHolder with a fixed key on every
            // call that is not skipped.
            AppThemeKt.AppTheme(visible, false, null,
                RememberKt.rememberHolder(344789290,
                        new DashboardThemeLambda(enabled, fragment),
                        composer),
                composer, 3072, 6);
        } else {
            composer.E();
        }
        return Unit.INSTANCE;
    }
}
