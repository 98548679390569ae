/*
 * A two-argument composable body that renders the same authenticate-by-app section as
 * AuthenticationContent, from the stored response, view model and enabled flag. Its first argument
 * is used as the Composer, and the second is only cast to Integer.
 */
package account.authentication;

import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.Composer;

import app.account2.AccountViewModel;

import com.orange.care.account.model.AuthenticationResponse;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class AuthenticationPromptContent implements Function2 {
    public final AuthenticationResponse response;
    public final AccountViewModel listener;
    public final boolean enabled;
    public final int flags;

    public AuthenticationPromptContent(AuthenticationResponse authenticationResponse, AccountViewModel accountViewModel, boolean enabled, int flags) {
        this.response = authenticationResponse;
        this.listener = accountViewModel;
        this.enabled = enabled;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ((Integer) obj2).intValue();
        // The lowest bit is forced on in the stored flags, so flags 0 becomes 1 before
        // updateChangedFlags.
        AuthMeansScreen.AuthnByAppSection(this.response, this.listener, this.enabled, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(this.flags | 1));
        return Unit.INSTANCE;
    }
}
