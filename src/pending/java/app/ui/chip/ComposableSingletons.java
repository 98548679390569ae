/*
 * Holds one static ComposableLambda built once around ComposableSingletons$Divider.instance.
 */
package app.ui.chip;

import state.ComposableLambda;

import org.jetbrains.annotations.NotNull;

public final class ComposableSingletons {

    @NotNull
    public static final ComposableLambda lambdaInstance = new ComposableLambda(-355168742, ComposableSingletons$Divider.instance, false);

}
