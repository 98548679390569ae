/*
 * Holds one lambda that is built once, when the class is first initialised, and shared by all
 * users.
 */
package app.search.ui;

import org.jetbrains.annotations.NotNull;

import state.ComposableLambda;

public final class ComposeSingletons {
    @NotNull
    public static final ComposableLambda cachedLambda;

    static {
        CachedLambdaContent content = new CachedLambdaContent();
        // The key and false are passed as they are, and the content object is created just before.
        cachedLambda = new ComposableLambda(1814134099, content, false);
    }
}
