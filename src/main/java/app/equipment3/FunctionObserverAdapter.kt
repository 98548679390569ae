/*
 * Wraps a StandbyExitCallback as a LiveData Observer whose equality and hash follow the wrapped
 * callback; each emitted value is cast to a nullable ApiResult2 and passed on.
 */
package app.equipment3

import androidx.lifecycle.Observer
import app.appointment.model.ApiResult2
import kotlin.jvm.internal.FunctionAdapter

class FunctionObserverAdapter(private val function: StandbyExitCallback) : Observer<Any?>, FunctionAdapter {
    override fun getFunctionDelegate(): Function<*> = this.function
    override fun equals(other: Any?): Boolean =
        other is Observer<*> && other is FunctionAdapter && getFunctionDelegate() == other.getFunctionDelegate()
    override fun hashCode(): Int = getFunctionDelegate().hashCode()
    override fun onChanged(value: Any?) {
        function.invoke(value as ApiResult2<*>?)
    }
}
