package fenrara;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import app.theme.AppThemeKt;

/**
 * The content is built on each invocation from the held fragment. SurveyDialogContent instead uses
 * the static surveyDialogContent.
 */
public final class SurveyDialogWithContent implements Function2 {
    public final boolean $visible;
    public final FenraRaInstallFragment $surveyContent;

    public SurveyDialogWithContent(boolean visible, FenraRaInstallFragment fenraRaInstallFragment) {
        this.$visible = visible;
        this.$surveyContent = fenraRaInstallFragment;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        androidx.compose.runtime.n_2 $composer = (androidx.compose.runtime.n_2) p1;
        int $changed = (Integer) p2;
        if ($composer.p($changed & 1, ($changed & 3) != 2)) {
            // A new ThemedScaffoldContent is allocated on every invocation that takes this branch.
            k1.t_2 content = k1.u_2.b(2054626449, new ThemedScaffoldContent(this.$surveyContent), $composer);
            AppThemeKt.AppTheme(this.$visible, false, null, content, $composer, 3072, 6);
        } else {
            $composer.E();
        }
        return Unit.INSTANCE;
    }
}
