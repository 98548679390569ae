/*
 * Holds two composable content lambdas as static finals: one wraps the mobile-identification
 * question and one wraps MobileIdentificationWarning. Both are created once when the class is
 * initialised, so every reader gets the same two instances.
 */
package account.authentication;

import lambdas.ComposableContentLambda;

import org.jetbrains.annotations.NotNull;

public final class MobileIdentityLambdas {
    @NotNull
    public static final ComposableContentLambda questionLambda;
    @NotNull
    public static final ComposableContentLambda warningLambda;

    static {
        MobileIdentificationQuestion mobileIdentificationQuestion = new MobileIdentificationQuestion();
        questionLambda = new ComposableContentLambda(-826101449, mobileIdentificationQuestion, false);
        MobileIdentificationWarning mobileIdentificationWarning = new MobileIdentificationWarning();
        warningLambda = new ComposableContentLambda(-649773192, mobileIdentificationWarning, false);
    }
}
