/*
 * Declares a named action with start, stop and refresh hooks.
 */
package app.navigation.links;

import org.jetbrains.annotations.NotNull;

public interface LinkAction {
    @NotNull
    String getName();

    void onRefresh();

    void onStart();

    void onStop();
}
