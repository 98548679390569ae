/*
 * ComposeException subtype built from an x3_2 source value that the constructor does not store.
 */
package compose.error;

import androidx.compose.runtime.x3_2;

import org.jetbrains.annotations.NotNull;

public final class ComposeFailure extends ComposeException {
    public ComposeFailure(@NotNull x3_2 source) {
    }
}
