/*
 * Adapts ScheduleResultHandler to a LiveData Observer, handing each new value straight to its
 * invoke.
 */
package app.schedule

import androidx.lifecycle.Observer

class SlotObserverWrapper(
    private val function: ScheduleResultHandler
) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        function.invoke(value)
    }
}
