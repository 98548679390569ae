package app.panel

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.update

internal class StateRefreshLoop(private val owner: PanelViewModel) {

    /**
     * Waits 200 ms, then clears the playing flag in the owner's state.
     */
    suspend fun run() {
        delay(200)

        // update retries its lambda until it applies, so a concurrent state change is not lost.
        owner.stateFlow.update { currentState ->
            currentState.copy(
                isPlaying = false
            )
        }
    }
}
