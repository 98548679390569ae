/*
 * Compose content callback that renders FenraRaConfirmationKt.ConfirmationScreen with the captured
 * activity, NavStateHolder and view model, plus the Composer from invoke's first argument.
 */
package app.fenrara;

import android.app.Activity;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.a3_2;
import app.nav.NavStateHolder;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import fenrara.ExtenderSetupViewModel;

public final /* synthetic */ class RepeaterSetupContentLambda implements Function2 {
    public final /* synthetic */ Activity activity;
    public final /* synthetic */ NavStateHolder stateHolder;
    public final /* synthetic */ ExtenderSetupViewModel viewModel;

    public /* synthetic */ RepeaterSetupContentLambda(int i, Activity activity, NavStateHolder navStateHolder, ExtenderSetupViewModel extenderSetupViewModel) {
        this.viewModel = extenderSetupViewModel;
        this.activity = activity;
        this.stateHolder = navStateHolder;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        ((Integer) obj2).getClass();
        // The arguments go in the order a3_2.a(1), activity, Composer, state holder, view model.
        // The second invoke argument must be a non-null Integer, or the earlier cast throws.
        FenraRaConfirmationKt.ConfirmationScreen(a3_2.a(1), this.activity, (Composer) obj, this.stateHolder, this.viewModel);
        return Unit.INSTANCE;
    }
}
