/*
 * Declares one callback that receives a structured content type and a non-null result string.
 */
package ui.callbacks;

import org.jetbrains.annotations.NotNull;

public interface ResultCallback {

    void onResult(@NotNull StructuredContentType type, @NotNull String result);

}
