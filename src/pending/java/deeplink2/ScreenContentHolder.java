package deeplink2;

import state.ComposableContent;

import org.jetbrains.annotations.NotNull;

/**
 * Holds the one shared screen content, built once when the class loads.
 */
public final class ScreenContentHolder {
    @NotNull
    public static final ComposableContent content = new ComposableContent(-828259812, new deeplink2.ThemedScreenContent(), false);
}
