/*
 * Cancels the advance job and atomically sets isPlaying to true. It then schedules progress from
 * the stored elapsedMillis.
 */
package com.orange.care.panel.ui

import app.panel.PanelViewModel

class StopTimerAction(
    private val vm: PanelViewModel
) : () -> Unit {
    override fun invoke() {
        with(vm) {
            advanceJob?.cancel()
            // retry until the state swap succeeds
            do {
                val value = stateFlow.value
            } while (!stateFlow.compareAndSet(value, value.copy(isPlaying = true)))
            scheduleProgress(elapsedMillis)
        }
    }
}
