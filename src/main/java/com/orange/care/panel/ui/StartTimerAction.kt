/*
 * Restarts the panel's refresh loop. It cancels pending progress and records the time elapsed
 * since startTimeMillis. It then replaces any advance job with a new StateRefreshLoop in
 * viewModelScope.
 */
package com.orange.care.panel.ui

import androidx.lifecycle.viewModelScope
import app.panel.PanelViewModel
import app.panel.StateRefreshLoop
import kotlinx.coroutines.launch

class StartTimerAction(
    private val vm: PanelViewModel
) : () -> Unit {
    override fun invoke() {
        with(vm) {
            progressJob?.cancel()
            // When startTimeMillis is 0 or less, the previous elapsedMillis is kept.
            if (startTimeMillis > 0) {
                elapsedMillis = System.currentTimeMillis() - startTimeMillis
            }
            advanceJob?.cancel()
            // start a new refresh loop in the view model's scope
            advanceJob = viewModelScope.launch { StateRefreshLoop(vm).run() }
        }
    }
}
