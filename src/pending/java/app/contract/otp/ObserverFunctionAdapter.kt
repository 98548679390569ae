/*
 * Wraps a b_2 function as a LiveData Observer, passing every changed value to it. Equality and
 * hash code come from the wrapped function, so two adapters around the same function compare as
 * equal observers.
 */
package app.contract.otp

import androidx.lifecycle.Observer
import com.google.firebase.datastorage.b_2
import kotlin.Function
import kotlin.jvm.internal.FunctionAdapter

class ObserverFunctionAdapter(private val function: b_2) : Observer<Any?>, FunctionAdapter {

    override fun getFunctionDelegate(): Function<*> = function

    override fun onChanged(o: Any?) {
        function.invoke(o)
    }

    override fun equals(other: Any?): Boolean =
        other is Observer<*> && other is FunctionAdapter && getFunctionDelegate() == other.getFunctionDelegate()

    override fun hashCode(): Int = getFunctionDelegate().hashCode()
}
