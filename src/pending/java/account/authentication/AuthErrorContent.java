package account.authentication;

import androidx.compose.runtime.a3_2;
import androidx.compose.runtime.n_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Shows the captured exception through AuthMeansScreen.ShowErrorFeedback.
 */
public final class AuthErrorContent implements Function2 {
    public final Exception error;

    /**
     * Only the exception is kept from the constructor arguments.
     */
    public AuthErrorContent(int i, Exception exc) {
        this.error = exc;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ((Integer) obj2).getClass();
        AuthMeansScreen.ShowErrorFeedback(this.error, (n_2) obj, a3_2.a(1));
        return Unit.INSTANCE;
    }
}
