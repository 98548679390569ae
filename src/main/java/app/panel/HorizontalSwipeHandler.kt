/*
 * Consumes each drag event, then calls the left callback when the drag amount is below -50 or the
 * right callback above 50; anything between does nothing.
 */
package app.panel

import androidx.compose.ui.input.pointer.PointerInputChange

class HorizontalSwipeHandler(private val onSwipeLeft: () -> Unit, private val onSwipeRight: () -> Unit) : (PointerInputChange, Float) -> Unit {
    override fun invoke(input: PointerInputChange, horizontalDrag: Float) {
        input.consume()
        if (horizontalDrag < -50f) {
            onSwipeLeft()
        } else if (horizontalDrag > 50f) {
            onSwipeRight()
        }
    }
}
