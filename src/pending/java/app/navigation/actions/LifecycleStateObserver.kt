/*
 * Records the host lifecycle's target state on the controller. When a graph is set, it pushes that
 * state to every back-stack entry and calls updateState on each.
 */
package app.navigation.actions

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

class LifecycleStateObserver(@JvmField val owner: NavControllerImpl) : LifecycleEventObserver {
    override fun onStateChanged(
        source: LifecycleOwner,
        event: Lifecycle.Event
    ) {
        owner.hostLifecycleState = (event.targetState)
        if (owner.graph != null) {
            // The loop runs over a copy, so changes to backQueue during updateState do not affect
            // it.
            val toList = owner.backQueue.toMutableList()
            for (entry in toList) {
                val state = entry.state
                state.entry.hostLifecycleState = event.targetState
                state.lifecycleState = event.targetState
                state.updateState()
            }
        }
    }
}
