package dashboard2;

import com.orange.ob1.compose.ui.theme.ThemeKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import androidx.compose.runtime.Composer;

import app.compose3.NavRememberer;
import app.nav.NavArgument;
import androidx.navigation.NavController;

import state.RememberKt;

import v0.MaterialScaffold;

/**
 * Material Scaffold on the OB1 screen background whose content is HomelanComposable.
 */
public final class DashboardTopBarLambda implements Function2 {
    public final DashboardPagerFragment fragment;

    public DashboardTopBarLambda(DashboardPagerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        int intValue = ((Integer) obj2).intValue();
        if (composer.p(intValue & 1, (intValue & 3) != 2)) {
            // A nav controller is created here with no arguments and handed, together with the
            // fragment, to HomelanComposable.
            NavController gridState = NavRememberer.rememberNavController(new NavArgument[0], composer);
            // Only the background colour and the content are given; every other slot is passed as
            // null, 0 or false.
            MaterialScaffold.Scaffold(null, null, null, null, null, null,
                    0, false, null, 0.0f, 0L, 0L, 0L,
                    ThemeKt.getOB1Colors(composer, 0).getScreenBackground(),
                    0L,
                    RememberKt.rememberHolder(-596067946,
                            new HomelanComposable(gridState, fragment),
                            composer),
                    composer, 0, 98303);
        } else {
            composer.E();
        }
        return Unit.INSTANCE;
    }
}
