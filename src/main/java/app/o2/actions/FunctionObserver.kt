/*
 * Adapts a plain function into a lifecycle Observer, calling it with each changed value.
 */
package app.o2.actions

import androidx.lifecycle.Observer

class FunctionObserver<T>(private val function: (T) -> Unit) : Observer<T> {
    override fun onChanged(value: T) {
        function(value)
    }
}
