/*
 * Classifies one press. It reports the press at once, then waits for release or cancellation. A
 * hold of 200 ms or more counts as a long press. A shorter press that was not cancelled becomes a
 * left or right tap, decided by comparing the touch's x with half the pointer area's width.
 */
package app.panel

import androidx.compose.foundation.gestures.GestureCancellationException
import androidx.compose.foundation.gestures.PressGestureScope
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputScope

class TapGestureAction(val onPress : () -> Unit,
                       val onLongPress: () -> Unit,
                       val scope: PointerInputScope,
                       val onTapLeft: () -> Unit,
                       val onTapRight: () -> Unit) {
    suspend operator fun invoke (scope: PressGestureScope, offset: Offset) {
        val startTime = System.currentTimeMillis()
        onPress.invoke()
        var canceled = false
        try {
            // awaitRelease() comes from PressGestureScope
            scope.awaitRelease()
        } catch (e: GestureCancellationException) {
            // Canceled
            canceled = true
        }
        // Elapsed time is checked before cancellation, so a press held 200 ms or more counts as
        // long even when it was cancelled.
        if (System.currentTimeMillis() - startTime >= 200) {
            onLongPress.invoke()
        } else if (!canceled) {
            // size.width is an Int, so the half is integer-divided; width 1081 gives 540, and x
            // 540.0 goes right.
            if (offset.x < this.scope.size.width / 2) {
                onTapLeft.invoke()
            } else {
                onTapRight.invoke()
            }
        }


    }

}
