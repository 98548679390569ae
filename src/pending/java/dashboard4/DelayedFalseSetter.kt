package dashboard4

import androidx.compose.runtime.a2_2
import civility.CivilityUiState

suspend fun CivilityUiState.delayedFalseSetter(state: a2_2<Boolean>) {
    // The flag becomes false only once moveTo(0) has returned normally.
    moveTo(0)
    state.value = false
}
