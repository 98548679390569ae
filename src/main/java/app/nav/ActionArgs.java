/*
 * Contract for a navigation action: an argument Bundle plus an integer action id.
 */
package app.nav;

import android.os.Bundle;

import org.jetbrains.annotations.NotNull;

public interface ActionArgs {
    @NotNull
    Bundle getArguments();

    int getActionId();
}
