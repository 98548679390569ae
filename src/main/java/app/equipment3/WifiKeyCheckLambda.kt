/*
 * Shows a short snackbar telling the user whether the Wi-Fi security key is being fetched or is
 * unavailable. It does nothing while `visible` is false.
 */
package app.equipment3

import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.SnackbarResult
import androidx.compose.runtime.MutableState
import kotlin.jvm.internal.Ref

/**
 * Lambda extracted to decide the snackbar wording based on key availability/visibility.
 */
class WifiKeyCheckLambda(
  private val visible: MutableState<Boolean>,
  private val keyAvailable: Ref.BooleanRef,
  private val snackbarHost: MutableState<SnackbarHostState>
) {
  suspend operator fun invoke() {
    if (!visible.value) {
      return
    }

    // showSnackbar suspends until the snackbar is dismissed, so invoke returns only after it goes
    // away.
    val result = snackbarHost.value.showSnackbar(
      if (keyAvailable.element) "On récupère la clé de sécurité wifi..." else "Clé de sécurité wifi indisponible",
      duration = SnackbarDuration.Short
    )
    when (result) {
      SnackbarResult.Dismissed -> false
      SnackbarResult.ActionPerformed -> false
    }
  }
}
