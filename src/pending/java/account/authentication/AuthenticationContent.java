/*
 * A two-argument composable body that renders the authenticate-by-app section from the stored
 * response, view model and enabled flag. The first argument is used as the Composer. The second
 * must be an Integer, and its value is not read.
 */
package account.authentication;

import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.Composer;

import app.account2.AccountViewModel;

import com.orange.care.account.model.AuthenticationResponse;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class AuthenticationContent implements Function2 {
    public final AuthenticationResponse response;
    public final AccountViewModel listener;
    public final boolean enabled;
    public final int flags;

    public AuthenticationContent(AuthenticationResponse authenticationResponse, AccountViewModel accountViewModel, boolean enabled, int flags) {
        this.response = authenticationResponse;
        this.listener = accountViewModel;
        this.enabled = enabled;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ((Integer) obj2).intValue();
        // OR-ing 1 into the stored flags sets their lowest bit before updateChangedFlags; with
        // flags 4, for example, the value passed in is 5.
        AuthMeansScreen.AuthnByAppSection(this.response, this.listener, this.enabled, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(this.flags | 1));
        return Unit.INSTANCE;
    }
}
