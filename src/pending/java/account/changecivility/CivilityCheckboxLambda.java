/*
 * Holds a navigation controller, a view model and a nullable Boolean so that ChangeCivilityScreen
 * can be called again later with a composer supplied by the caller. invoke takes the composer from
 * its first argument, ignores the second, and returns Unit.INSTANCE.
 */
package account.changecivility;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import app.account2.AccountViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class CivilityCheckboxLambda implements Function2 {
    public final androidx.navigation.NavHostController navController;
    public final AccountViewModel viewModel;
    public final Boolean showCheckbox;

    /**
     * changed is accepted but not stored.
     */
    public CivilityCheckboxLambda(androidx.navigation.NavHostController navController, AccountViewModel viewModel, Boolean showCheckbox, int changed) {
        this.navController = navController;
        this.viewModel = viewModel;
        this.showCheckbox = showCheckbox;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // A first argument that is not a Composer makes this cast throw ClassCastException.
        Composer composer = (Composer) obj;
        // A fixed 65 is always passed, whatever the constructor received. That is 64 + 1, with the
        // lowest bit set.
        int i = RecomposeScopeImplKt.updateChangedFlags(65);
        // The three captured fields go through in constructor order, with the composer and flags
        // appended last.
        ChangeCivilityKt2.ChangeCivilityScreen(this.navController, this.viewModel, this.showCheckbox, composer, i);
        return Unit.INSTANCE;
    }
}
