/*
 * Compose content callback that renders WpsTutorialKt.WpsTutorialScreen for the captured view
 * model with the Composer from invoke's first argument.
 */
package app.fenrara;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import fenrara.ExtenderSetupViewModel;

public final /* synthetic */ class ResetContentLambda implements Function2 {
    public final /* synthetic */ ExtenderSetupViewModel viewModel;

    public /* synthetic */ ResetContentLambda(ExtenderSetupViewModel extenderSetupViewModel, int i) {
        this.viewModel = extenderSetupViewModel;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        ((Integer) obj2).getClass();
        // The flags come from RecomposeScopeImplKt.updateChangedFlags(1). invoke throws first if
        // its second argument is null or not an Integer.
        WpsTutorialKt.WpsTutorialScreen(this.viewModel, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(1));
        return Unit.INSTANCE;
    }
}
