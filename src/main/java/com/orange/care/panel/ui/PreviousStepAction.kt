/*
 * Moves the panel back one step by atomically swapping in the earlier step with zero progress. It
 * then clears the elapsed time and schedules progress from zero.
 */
package com.orange.care.panel.ui

import app.panel.PanelViewModel

class PreviousStepAction(
    private val vm: PanelViewModel
) : () -> Unit {
    override fun invoke() {
        with(vm) {
            if (stateFlow.value.isFinished) return
            val prev = stateFlow.value.currentStep - 1
            // From step 0, prev is -1, so the call changes nothing.
            if (prev < 0) return
            // retry until the state swap succeeds
            do {
                val value = stateFlow.value
            } while (!stateFlow.compareAndSet(value, value.copy(currentStep = prev, progress = 0f)))
            elapsedMillis = 0L
            scheduleProgress(0L)
        }
    }
}
