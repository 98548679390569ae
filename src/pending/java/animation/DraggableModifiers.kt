/*
 * Appends a Compose DraggableElement to a modifier, using one shared empty callback for drag start
 * and the caller's handler for drag stop. lockDrag is forwarded as startDragImmediately, and
 * interactionSource is always null.
 */
package animation

import androidx.compose.foundation.gestures.DraggableElement
import androidx.compose.foundation.gestures.DraggableState
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import kotlinx.coroutines.CoroutineScope

/**
 * No-op drag callbacks and a draggable modifier factory.
 */
object DraggableModifiers {
    /**
     * Passed as onDragStarted by draggable, so a drag start runs no extra work here.
     */
    val velocityLambda: suspend CoroutineScope.(Offset) -> Unit = {}
    /**
     * Its type matches draggable's handler, so it can be passed when a drag stop needs no action.
     */
    val noopLambda: suspend CoroutineScope.(Float) -> Unit = {}

    /**
     * Adds a [DraggableElement] that uses [velocityLambda] on drag start and [handler] on drag stop.
     */
    fun draggable(
        modifier: Modifier,
        state: DraggableState,
        direction: Orientation,
        enabled: Boolean,
        lockDrag: Boolean,
        handler: suspend CoroutineScope.(Float) -> Unit,
        reverseDirection: Boolean = false,
    ): Modifier {
        // then places the new element after everything already in modifier.
        return modifier.then(
            DraggableElement(
                state = state,
                orientation = direction,
                enabled = enabled,
                interactionSource = null,
                startDragImmediately = lockDrag,
                onDragStarted = velocityLambda,
                onDragStopped = handler,
                reverseDirection = reverseDirection,
            )
        )
    }
}
