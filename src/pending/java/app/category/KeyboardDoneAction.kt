/*
 * Keyboard action handler for the ceiling field. It posts the ceiling for the captured contract id
 * only while the field is focused. When the field is not focused, or the view model is null, it
 * does nothing.
 */
package app.category

import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.runtime.MutableState
import aster.ui.AsterPostViewModel

internal class KeyboardDoneAction(
    private val isFocused: MutableState<Boolean>,
    private val viewModel: AsterPostViewModel?,
    private val contractId: String
) : (KeyboardActionScope) -> Unit {
    override fun invoke(p1: KeyboardActionScope) {
        when (isFocused.value) {
            true -> {
                viewModel?.postCeiling(contractId)
            }
            false -> {
            }
        }
    }
}
