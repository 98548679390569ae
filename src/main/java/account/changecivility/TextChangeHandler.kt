/*
 * Text change callback that stores the new text and clears the submitted flag, so any edit undoes
 * a prior submit.
 */
package account.changecivility

import androidx.compose.runtime.MutableState

internal class TextChangeHandler(
    val textState: MutableState<String>,
    val submittedState: MutableState<Boolean>
) : (String) -> Unit {
  override fun invoke(p1: String) {
    textState.value = p1
    submittedState.value = false
  }
}
