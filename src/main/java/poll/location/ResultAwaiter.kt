/*
 * Suspends until a Main-pass pointer event arrives with the secondary button held and every change
 * a fresh, unconsumed press, then returns the first change.
 */
package poll.location

import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.input.pointer.isSecondaryPressed

internal suspend fun AwaitPointerEventScope.awaitResult(): PointerInputChange {
  // Events failing the check are dropped, and the loop waits for the next one.
  while (true) {
    val result = awaitPointerEvent(PointerEventPass.Main)
    // Only a secondary-button event where every pointer has just gone down counts.
    if (result.buttons.isSecondaryPressed) {
      if (result.changes.all { !it.isConsumed && !it.previousPressed && it.pressed }) return result.changes[0]
    }
  }
}
