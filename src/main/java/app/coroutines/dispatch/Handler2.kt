/*
 * Declares a suspending process step that takes an optional window rectangle.
 */
package app.coroutines.dispatch

import androidx.compose.ui.geometry.Rect

interface Handler2 {

    suspend fun process(rectInWindow: Rect?)
}
