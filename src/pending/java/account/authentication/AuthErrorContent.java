/*
 * A two-argument composable body that renders error feedback for the held exception. The first
 * argument is used as the Composer, and the changed flags are derived from the constant 1.
 */
package account.authentication;

import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.Composer;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class AuthErrorContent implements Function2 {
    public final Exception error;

    public AuthErrorContent(int i, Exception exc) {
        this.error = exc;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ((Integer) obj2).getClass();
        AuthMeansScreen.ShowErrorFeedback(this.error, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(1));
        return Unit.INSTANCE;
    }
}
