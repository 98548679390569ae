/*
 * Returns the panel to its first step by atomically setting step 0, zero progress and not
 * finished. It then restarts timing from zero.
 */
package com.orange.care.panel.ui

import app.panel.PanelViewModel

class ResetAction(
    private val vm: PanelViewModel
) : () -> Unit {
    override fun invoke() {
        with(vm) {
            // retry until the state swap succeeds
            do {
                val value = stateFlow.value
            } while (!stateFlow.compareAndSet(value, value.copy(currentStep = 0, progress = 0f, isFinished = false)))
            elapsedMillis = 0L
            scheduleProgress(0L)
        }
    }
}
