/*
 * Builds one shared default content object once, at class initialization, wrapping a ContentLambda
 * instance.
 */
package app.compose4;

import state.t_2;

import org.jetbrains.annotations.NotNull;

public final class ComposableConstants {
    @NotNull
    public static final t_2 DEFAULT_CONTENT;

    static {
        ContentLambda content = new ContentLambda();
        DEFAULT_CONTENT = new t_2(1011847880, content, false);
    }
}
