/*
 * Composes ChangeCivilityContent for the captured view model each time it is invoked, casting the
 * first argument to the Composer to draw with.
 */
package account.changecivility;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import app.account2.AccountViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class CivilityPreviewLambda implements Function2 {
    public final AccountViewModel accountViewModel;

    public CivilityPreviewLambda(AccountViewModel accountViewModel, int changed) {
        this.accountViewModel = accountViewModel;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        // The flags come from a fixed value passed through updateChangedFlags, so they are the
        // same on every call.
        int i = RecomposeScopeImplKt.updateChangedFlags(9);
        ChangeCivilityFormKt.ChangeCivilityContent(this.accountViewModel, composer, i);
        return Unit.INSTANCE;
    }
}
