package fenrara;

import com.orange.care.equipment.ui.fenrara.WESurveyActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import app.theme.AppThemeKt;

/**
 * Wraps ComposableContents.surveyDialogContent, which is a ScaffoldContent, in AppTheme. It passes
 * $visible as the first argument.
 */
public final class SurveyDialogContent implements Function2 {
    public final boolean $visible;

    public SurveyDialogContent(boolean visible) {
        this.$visible = visible;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        androidx.compose.runtime.n_2 $composer = (androidx.compose.runtime.n_2) p1;
        // Unboxing throws NullPointerException if p2 is null.
        int $changed = (Integer) p2;
        int indexDefault = WESurveyActivity.INDEX_DEFAULT;
        if ($composer.p($changed & 1, ($changed & 3) != 2)) {
            AppThemeKt.AppTheme(this.$visible, false, null, ComposableContents.surveyDialogContent, $composer, 3072, 6);
        } else {
            $composer.E();
        }
        return Unit.INSTANCE;
    }
}
