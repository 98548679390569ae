/*
 * Composable callable that takes an x1_2 argument and emits no UI.
 */
package app.compose4

import androidx.compose.runtime.Composable
import app.layout.insets.x1_2

internal class ContentLambda {

    // Empty content slot
    @Composable
    operator fun invoke(it: x1_2) {

    }
}
