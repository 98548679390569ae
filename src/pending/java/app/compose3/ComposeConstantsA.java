/*
 * Holds one shared ComposableLambda wrapping ComposeLambdaA, created once in the static
 * initializer with a fixed key and false as its last argument.
 */
package app.compose3;

import org.jetbrains.annotations.NotNull;

import state.ComposableLambda;

public final class ComposeConstantsA {

    @NotNull
    public static final ComposableLambda COMPOSABLE_LAMBDA_A;
    static {
       COMPOSABLE_LAMBDA_A = new ComposableLambda(127448943, ComposeLambdaA.instance, false);
    }
}
