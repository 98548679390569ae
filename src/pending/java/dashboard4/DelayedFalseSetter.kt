/*
 * Runs moveTo(0) on the civility state, then sets the flag to false.
 */
package dashboard4

import androidx.compose.runtime.MutableState
import civility.CivilityUiState

suspend fun CivilityUiState.delayedFalseSetter(state: MutableState<Boolean>) {
    moveTo(0)
    state.value = false
}
