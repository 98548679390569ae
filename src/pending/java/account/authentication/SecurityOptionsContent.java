/*
 * A composable body that renders the authentication means content from the stored view model and
 * enabled flag, using the first argument as the Composer.
 */
package account.authentication;

import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.Composer;

import app.account2.AccountViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class SecurityOptionsContent implements Function2 {
    public final AccountViewModel listener;
    public final boolean enabled;
    public final int flags;

    /**
     * The third int argument is not kept; the fourth is stored as flags and passed as the last
     * argument to AuthMeansContent.
     */
    public SecurityOptionsContent(AccountViewModel accountViewModel, boolean z, int i, int i2) {
        this.listener = accountViewModel;
        this.enabled = z;
        this.flags = i2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ((Integer) obj2).getClass();
        // The changed flags always come from the constant 9, whatever the stored flags hold.
        AuthMeansScreen.AuthMeansContent(this.listener, this.enabled, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(9), this.flags);
        return Unit.INSTANCE;
    }
}
