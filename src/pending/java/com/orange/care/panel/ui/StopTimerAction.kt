package com.orange.care.panel.ui

import app.panel.PanelViewModel

class StopTimerAction(
    private val vm: PanelViewModel
) : () -> Unit {
    override fun invoke() {
        with(vm) {
            advanceJob?.a(null)
            // retry until the state swap succeeds
            do {
                // Re-read on each pass so the paused copy is built from the latest state.
                val value = stateFlow.value
            } while (!stateFlow.h(value, value.copy(isPaused = true)))
            scheduleProgress(elapsedMillis)
        }
    }
}
