package app.equipment3

import app.ui.ia_2
import app.ui.w9_2
import app.ui.ya_2
import androidx.compose.runtime.MutableState
import kotlin.jvm.internal.Ref

/**
 * Lambda extracted to decide the snackbar wording based on key availability/visibility.
 */
class WifiKeyCheckLambda(
  private val visible: MutableState<Boolean>,
  private val keyAvailable: Ref.BooleanRef,
  private val snackbarHost: MutableState<ia_2>
) {
  suspend operator fun invoke() {
    // Nothing happens while visible is false; otherwise the wording follows keyAvailable as read
    // at call time.
    if (!visible.value) {
      return
    }

    val result = ia_2.b(
      snackbarHost.value,
      if (keyAvailable.element) "On récupère la clé de sécurité wifi..." else "Clé de sécurité wifi indisponible",
      w9_2.Short
    )
    when (result) {
      ya_2.Dismissed -> false
      ya_2.ActionPerformed -> false
    }
  }
}
