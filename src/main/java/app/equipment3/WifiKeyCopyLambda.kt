/*
 * Shows a short "Copié" snackbar when a copy is pending and clears that flag once the snackbar
 * ends.
 */
package app.equipment3

import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.SnackbarResult
import androidx.compose.runtime.MutableState

/**
 * Shows the "Copié" snackbar, then clears the pending copy flag.
 */
class WifiKeyCopyLambda(
  private val copyPending: MutableState<Boolean>,
  private val snackbarHost: MutableState<SnackbarHostState>
) {
  suspend operator fun invoke() {
    if (!copyPending.value) return

    val result = snackbarHost.value.showSnackbar(
      "Copié",
      duration = SnackbarDuration.Short
    )
    // Both outcomes reset the flag, so it clears whether the snackbar timed out or its action was
    // used.
    when (result) {
      SnackbarResult.Dismissed,
      SnackbarResult.ActionPerformed -> {
        copyPending.value = false
      }
    }
  }
}
