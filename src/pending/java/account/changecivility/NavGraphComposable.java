package account.changecivility;

import androidx.compose.runtime.Composer;

import app.account2.AccountViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function4;

public final class NavGraphComposable implements Function4 {
    public final x5.i1_2 navController;
    public final AccountViewModel viewModel;
    public final Boolean showCheckbox;

    public NavGraphComposable(x5.i1_2 navController, AccountViewModel viewModel, Boolean showCheckbox) {
        this.navController = navController;
        this.viewModel = viewModel;
        this.showCheckbox = showCheckbox;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3, Object obj4) {
        s.m_2 scope = (s.m_2) obj;
        x5.b0_2 entry = (x5.b0_2) obj2;
        Composer composer = (Composer) obj3;
        // The scope and back-stack entry go to this call under the names the composable lambda
        // uses. They are not used afterwards.
        androidx.appcompat.widget.x_2.b((Integer) obj4, scope, "$this$composable", entry, "it");
        // The flags are a fixed 64 and the entry's arguments are never read. Every visit shows the
        // screen for the captured showCheckbox.
        ChangeCivilityKt2.ChangeCivilityScreen(this.navController, this.viewModel, this.showCheckbox, composer, 64);
        return Unit.INSTANCE;
    }
}
