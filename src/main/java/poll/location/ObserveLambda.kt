/*
 * Builds a pointer-input block that waits for a secondary-button press, consumes it, reports its
 * position to the callback, then consumes the matching release or cancellation.
 */
package poll.location

import androidx.compose.foundation.gestures.waitForUpOrCancellation
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.input.pointer.PointerEventPass

internal fun observeLambda(
  callback: (Offset) -> Unit,
): suspend AwaitPointerEventScope.() -> Unit = {
  val location = awaitResult()
  location.consume()
  callback(location.position)
  waitForUpOrCancellation(PointerEventPass.Main)?.consume()
}
