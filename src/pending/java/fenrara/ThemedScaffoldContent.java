package fenrara;

import app.ui.v8_2;

import com.orange.ob1.compose.ui.theme.ThemeKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import app.nav.v1_2;

/**
 * Wraps InstallContentLambda with the held fragment and a navigation controller obtained from
 * z5.w_2.a on each invocation.
 */
public final class ThemedScaffoldContent implements Function2 {
    public final FenraRaInstallFragment $surveyContent;

    public ThemedScaffoldContent(FenraRaInstallFragment fenraRaInstallFragment) {
        this.$surveyContent = fenraRaInstallFragment;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        androidx.compose.runtime.n_2 $composer = (androidx.compose.runtime.n_2) p1;
        int $changed = (Integer) p2;
        if ($composer.p($changed & 1, ($changed & 3) != 2)) {
            x5.i1_2 navController = z5.w_2.a(new v1_2[0], $composer);
            // Unlike ScaffoldContent, this passes the OB1 screen background colour instead of 0L,
            // and 447 instead of 511 as the last argument.
            v8_2.a(null, null, null, null, null, 0, ThemeKt.getOB1Colors($composer, 0).getScreenBackground(), 0L, null,
                    k1.u_2.b(-1771867870, new InstallContentLambda(this.$surveyContent, navController), $composer), $composer, 805306368, 447);
        } else {
            $composer.E();
        }
        return Unit.INSTANCE;
    }
}
