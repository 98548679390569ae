/*
 * Compose content callback that renders FenraRaTestResultScreenKt.TestResultActions with the
 * captured navigator and view model and the Composer from invoke's first argument.
 */
package app.fenrara;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.a3_2;
import androidx.navigation.NavController;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import fenrara.ExtenderSetupViewModel;

public final /* synthetic */ class ScreenContentLambda implements Function2 {
    /**
     * Bit 0 is set before the value goes through a3_2.a, so 0 becomes 1 and 2 becomes 3.
     */
    public final /* synthetic */ int changedFlags;
    public final /* synthetic */ NavController navigator;
    public final /* synthetic */ ExtenderSetupViewModel viewModel;

    public /* synthetic */ ScreenContentLambda(int i, NavController navController2, ExtenderSetupViewModel extenderSetupViewModel) {
        this.navigator = navController2;
        this.changedFlags = i;
        this.viewModel = extenderSetupViewModel;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        ((Integer) obj2).intValue();
        // The unboxing above makes invoke throw on a null second argument before this call runs.
        FenraRaTestResultScreenKt.TestResultActions(a3_2.a(this.changedFlags | 1), (Composer) obj, this.navigator, this.viewModel);
        return Unit.INSTANCE;
    }
}
