/*
 * Wraps a one-argument function as a LiveData Observer; onChanged forwards each value to it
 * unchanged.
 */
package com.google.android.libraries.places.widget

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

internal class zzau(function: (Any?) -> Unit) : Observer<Any?>, FunctionAdapter {
    private val zza: (Any?) -> Unit = function

    /**
     * Two adapters around the same function are equal and have equal hash codes, while an Observer
     * that is not also a FunctionAdapter never matches.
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
