package directory

import androidx.lifecycle.Observer

public class ListUpdateObserver(val collector: ResultCollector) : Observer<List<*>?> {
    public override fun onChanged(value: List<*>?) {
        val list = value
        val result = collector.result
        // A null list throws NullPointerException here.
        result.list = list!!
        // Set before the completeness check so isComplete() sees it.
        result.listLoaded = true
        // Publish only once the result reports itself complete
        if (result.isComplete()) {
            collector.publish(result)
        }
    }
}
