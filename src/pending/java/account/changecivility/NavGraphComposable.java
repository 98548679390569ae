package account.changecivility;

import androidx.compose.runtime.Composer;

import app.account2.AccountViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function4;

public final class NavGraphComposable implements Function4 {
    public final androidx.navigation.NavHostController navController;
    public final AccountViewModel viewModel;
    public final Boolean showCheckbox;

    public NavGraphComposable(androidx.navigation.NavHostController navController, AccountViewModel viewModel, Boolean showCheckbox) {
        this.navController = navController;
        this.viewModel = viewModel;
        this.showCheckbox = showCheckbox;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3, Object obj4) {
        androidx.compose.animation.AnimatedContentScope scope = (androidx.compose.animation.AnimatedContentScope) obj;
        androidx.navigation.NavBackStackEntry entry = (androidx.navigation.NavBackStackEntry) obj2;
        Composer composer = (Composer) obj3;
        // The scope and back-stack entry go to this call under the names the composable lambda
        // uses. They are not used afterwards.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(scope, "$this$composable");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(entry, "it");
        // The flags are a fixed 64 and the entry's arguments are never read. Every visit shows the
        // screen for the captured showCheckbox.
        ChangeCivilityKt2.ChangeCivilityScreen(this.navController, this.viewModel, this.showCheckbox, composer, 64);
        return Unit.INSTANCE;
    }
}
