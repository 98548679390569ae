package dashboard2;

import app.ui.ScaffoldLayout;

import com.orange.ob1.compose.ui.theme.ThemeKt;

import androidx.compose.runtime.Composer;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import state.RememberKt;

/**
 * Scaffold whose content is GeolocFeedbackComposable, with visible passed straight to it.
 */
public final class DashboardThemeLambda implements Function2 {
    public final boolean visible;
    public final GeolocFeedbackFragment fragment;

    public DashboardThemeLambda(boolean visible, GeolocFeedbackFragment fragment) {
        this.visible = visible;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        int intValue = ((Integer) obj2).intValue();
        if (composer.p(intValue & 1, (intValue & 3) != 2)) {
            // Uses the OB1 screen background colour, not the plain background used in
            // AsterCategoryBodyLambda, with the same trailing arguments.
            ScaffoldLayout.Scaffold(null, null, null, null, null, 0,
                    ThemeKt.getOB1Colors(composer, 0).getScreenBackground(), 0L,
                    null, RememberKt.rememberHolder(-217201797,
                            new GeolocFeedbackComposable(visible, fragment),
                            composer),
                    composer, 805306368, 447);
        } else {
            composer.E();
        }
        return Unit.INSTANCE;
    }
}
