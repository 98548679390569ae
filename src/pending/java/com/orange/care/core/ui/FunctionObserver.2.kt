package com.orange.care.core.ui

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

/**
 * Equality and hash follow the wrapped callback, so two adapters over one callback count as the
 * same observer.
 */
class FunctionObserver(private val function: BackPressCallback) : Observer<Unit>, FunctionAdapter {
    override fun onChanged(value: Unit) {
        function(value)
    }

    override fun getFunctionDelegate(): Function<*> = function

    // Two adapters are equal when they wrap the same function
    override fun equals(other: Any?): Boolean =
        other is Observer<*> && other is FunctionAdapter && getFunctionDelegate() == other.getFunctionDelegate()

    override fun hashCode(): Int = getFunctionDelegate().hashCode()
}
