/*
 * Compose content callback that renders FenraRaRoomListScreen.RoomListScreen with the captured
 * navigator, view model and showAction flag. It forwards the Composer from invoke's first argument
 * and both captured int flags.
 */
package app.fenrara;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.a3_2;
import androidx.navigation.NavController;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import fenrara.ExtenderSetupViewModel;

public final /* synthetic */ class NavigationContentLambda implements Function2 {
    /**
     * Bit 0 is forced on before the value is passed through a3_2.a. For example, 6 becomes 7, and
     * 7 stays 7.
     */
    public final /* synthetic */ int changedFlags;
    public final /* synthetic */ NavController navigator;
    public final /* synthetic */ boolean showAction;
    public final /* synthetic */ ExtenderSetupViewModel viewModel;

    public /* synthetic */ NavigationContentLambda(NavController navController2, ExtenderSetupViewModel extenderSetupViewModel, boolean z, int i, int i2) {
        this.navigator = navController2;
        this.viewModel = extenderSetupViewModel;
        this.showAction = z;
        this.changedFlags = i;
        this.defaultFlags = i2;
    }

    /**
     * Passed to RoomListScreen unchanged, as its last argument.
     */
    public final /* synthetic */ int defaultFlags;

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        ((Integer) obj2).getClass();
        FenraRaRoomListScreen.RoomListScreen(this.navigator, this.viewModel, this.showAction, (Composer) obj, a3_2.a(this.changedFlags | 1), this.defaultFlags);
        return Unit.INSTANCE;
    }
}
