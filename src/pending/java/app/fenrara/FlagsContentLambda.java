/*
 * Wraps the extender status content as a two-argument callback that takes the Composer from its
 * first argument and passes the captured navigator, view model and flags on each call.
 */
package app.fenrara;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.a3_2;
import androidx.navigation.NavController;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import fenrara.ExtenderSetupViewModel;

public final /* synthetic */ class FlagsContentLambda implements Function2 {
    public final /* synthetic */ NavController navigator;
    /**
     * Stored from the constructor's int argument and read again on every invoke.
     */
    public final /* synthetic */ int changedFlags;
    public final /* synthetic */ ExtenderSetupViewModel viewModel;

    public /* synthetic */ FlagsContentLambda(int i, NavController navController2, ExtenderSetupViewModel extenderSetupViewModel) {
        this.changedFlags = i;
        this.navigator = navController2;
        this.viewModel = extenderSetupViewModel;
    }

    /**
     * A null or non-Integer second argument throws before anything is drawn; its value is unused.
     */
    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        ((Integer) obj2).intValue();
        // The lowest bit is forced on: changedFlags 0 becomes 1, and an odd value stays the same.
        FenraRaInstallScreens.ExtenderStatusContent(a3_2.a(this.changedFlags | 1), (Composer) obj, this.navigator, this.viewModel);
        return Unit.INSTANCE;
    }
}
