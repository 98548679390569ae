/*
 * Draws the change-civility-with-email content: the captured response, view model, nav controller
 * and uiState are kept as fields and handed unchanged to ChangeCivilityWithEmailContent each time
 * invoke is called, with its first argument cast to the Composer.
 */
package account.changecivility;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import app.account2.AccountViewModel;

import com.orange.care.account.model.ChangeCivilityResponse;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import v.o2_2;

public final class CivilityContentLambda implements Function2 {
    public final ChangeCivilityResponse civilityResponseToUse;
    public final AccountViewModel viewModel;
    public final androidx.navigation.NavHostController navController;
    public final o2_2 uiState;
    /**
     * Change flags fixed when the lambda is built and reused on every invocation.
     */
    public final int changed;

    public CivilityContentLambda(ChangeCivilityResponse civilityResponseToUse, AccountViewModel viewModel, androidx.navigation.NavHostController navController, o2_2 uiState, int changed) {
        this.civilityResponseToUse = civilityResponseToUse;
        this.viewModel = viewModel;
        this.navController = navController;
        this.uiState = uiState;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        // Bit 0 is OR-ed into the stored flags and the result normalized by updateChangedFlags
        // before becoming the callee's flags; for example changed = 4 enters as 5.
        int i = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        ChangeCivilityKt.ChangeCivilityWithEmailContent(this.civilityResponseToUse, this.viewModel, this.navController, this.uiState, composer, i);
        return Unit.INSTANCE;
    }
}
