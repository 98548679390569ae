/*
 * Receives each new call-log list, stores it on the view model's shared state, marks the list as
 * loaded, and republishes the state once it reports itself complete.
 */
package directory

import androidx.lifecycle.Observer

public class ListUpdateObserver(val collector: CallLogViewModel) : Observer<List<*>?> {
    public override fun onChanged(value: List<*>?) {
        val list = value
        val result = collector.state
        @Suppress("UNCHECKED_CAST")
        result.callLogEntries = list!! as List<CallLogSummary>
        result.callLogLoaded = true
        // Publish only once the result reports itself complete
        if (result.isComplete()) {
            collector.value = result
        }
    }
}
