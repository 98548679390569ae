/*
 * Collects a snapshot flow of the focus flag. On each emission it calls j0.n1_2.g when the field
 * is focused and state.b() holds, and j0.n1_2.e otherwise. The finally block calls j0.n1_2.e again
 * when collection ends or the coroutine is cancelled.
 */
package app.textfield

import androidx.compose.runtime.MutableState

class FocusObserver(
    private val state: j0.h2_2,
    private val isFocusedState: MutableState<Boolean>,
    private val textFieldState: f3.n0_2,
    private val selection: u0.v2_2,
    private val layout: f3.r_2,
) {
    suspend fun observe() {
        try {
            androidx.compose.runtime.p4_2.k {
                isFocusedState.value
            }.collect {
                if (it && state.b()) {
                    j0.n1_2.g(textFieldState, state, selection.o(), layout, selection.b)
                } else {
                    j0.n1_2.e(state)
                }
            }
        } finally {
            j0.n1_2.e(state)
        }
    }
}
