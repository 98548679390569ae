/*
 * Holds one shared ComposableLambda wrapping ComposeLambdaB, built once at class load with a fixed
 * key and false as its final argument.
 */
package app.compose3;

import org.jetbrains.annotations.NotNull;

import state.ComposableLambda;

public final class ComposeConstantsB {

    @NotNull
    public static final ComposableLambda COMPOSABLE_LAMBDA_B;

    static {
        COMPOSABLE_LAMBDA_B = new ComposableLambda(-1092249270, ComposeLambdaB.instance, false);
    }
}
