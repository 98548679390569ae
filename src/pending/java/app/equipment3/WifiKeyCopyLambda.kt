package app.equipment3

import app.ui.ia_2
import app.ui.w9_2
import app.ui.ya_2
import androidx.compose.runtime.MutableState

/**
 * Shows the "Copié" snackbar, then clears the pending copy flag.
 */
class WifiKeyCopyLambda(
  private val copyPending: MutableState<Boolean>,
  private val snackbarHost: MutableState<ia_2>
) {
  suspend operator fun invoke() {
    // Runs only while a copy is pending; either result clears the flag, so later calls do nothing
    // until it is set again.
    if (!copyPending.value) return

    val result = ia_2.b(
      snackbarHost.value,
      "Copié",
      w9_2.Short
    )
    when (result) {
      ya_2.Dismissed,
      ya_2.ActionPerformed -> {
        copyPending.value = false
      }
    }
  }
}
