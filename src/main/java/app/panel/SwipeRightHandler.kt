/*
 * Consumes every drag event and calls the callback only when the drag amount exceeds 50; leftward
 * drags are ignored.
 */
package app.panel

import androidx.compose.ui.input.pointer.PointerInputChange

class SwipeRightHandler(private val onSwipeRight: () -> Unit) : (PointerInputChange, Float) -> Unit {

    override fun invoke(change: PointerInputChange, dragAmount: Float) {
        change.consume()
        if (dragAmount > 50f) {
            this.onSwipeRight()
        }

    }

}
