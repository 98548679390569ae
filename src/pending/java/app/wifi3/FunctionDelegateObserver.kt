/*
 * Adapts a RefreshOnResultListener to a LiveData Observer and passes each value to it. Equality
 * and hashing go by the wrapped listener, so two adapters around the same listener compare equal.
 */
package app.wifi3

import androidx.lifecycle.Observer
import kotlin.Function
import kotlin.jvm.internal.FunctionAdapter

class FunctionDelegateObserver(
    val function: RefreshOnResultListener
) : Observer<Any?>, FunctionAdapter {

    override fun onChanged(value: Any?) {
        function.invoke(value)
    }

    override fun equals(other: Any?): Boolean {
        return other is Observer<*> && other is FunctionAdapter && getFunctionDelegate() == other.getFunctionDelegate()
    }

    override fun hashCode(): Int {
        return getFunctionDelegate().hashCode()
    }

    override fun getFunctionDelegate(): Function<*> {
        return function
    }
}
