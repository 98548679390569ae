/*
 * Adapts a one-argument function into a LiveData Observer that passes each delivered value
 * straight to it.
 */
package com.google.android.libraries.places.widget

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

internal class zzag(function: (Any?) -> Unit) : Observer<Any?>, FunctionAdapter {
    private val zza: (Any?) -> Unit = function

    /**
     * Equality and hash code both follow the wrapped function, and only another Observer that is
     * also a FunctionAdapter can be equal.
     */
    override fun equals(other: Any?): Boolean {
        if (other is Observer<*> && other is FunctionAdapter) {
            return getFunctionDelegate() == other.getFunctionDelegate()
        }
        return false
    }

    override fun getFunctionDelegate(): Function<*> {
        return zza
    }

    override fun hashCode(): Int {
        return getFunctionDelegate().hashCode()
    }

    override fun onChanged(value: Any?) {
        zza.invoke(value)
    }
}
