/*
 * Compose content callback that renders WifiPrerequisiteScreen.ShowPrerequisiteScreen with the
 * captured NavController and view model. It passes the Composer received as invoke's first
 * argument.
 */
package app.fenrara;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.a3_2;
import androidx.navigation.NavController;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import fenrara.ExtenderSetupViewModel;

public final /* synthetic */ class DetailContentLambda implements Function2 {
    public final /* synthetic */ NavController navigator;
    public final /* synthetic */ ExtenderSetupViewModel viewModel;

    public /* synthetic */ DetailContentLambda(int i, NavController navController2, ExtenderSetupViewModel extenderSetupViewModel) {
        this.navigator = navController2;
        this.viewModel = extenderSetupViewModel;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        ((Integer) obj2).getClass();
        // The second invoke argument must be a non-null Integer, or the cast before this call
        // throws. a3_2.a(1) is passed first, ahead of the Composer.
        WifiPrerequisiteScreen.ShowPrerequisiteScreen(a3_2.a(1), (Composer) obj, this.navigator, this.viewModel);
        return Unit.INSTANCE;
    }
}
