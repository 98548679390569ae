/*
 * Adapts a one-argument function into a LiveData Observer that forwards each changed value to it.
 * Equality and hashing follow the wrapped function, so wrappers of one function match.
 */
package com.google.android.libraries.places.widget

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

internal class zzp(private val zza: (Any?) -> Unit) : Observer<Any?>, FunctionAdapter {

    override fun equals(other: Any?): Boolean = when {
        other !is Observer<*> || other !is FunctionAdapter -> false
        else -> getFunctionDelegate() == other.functionDelegate
    }

    override fun getFunctionDelegate(): Function<*> = zza

    override fun hashCode(): Int = getFunctionDelegate().hashCode()

    override fun onChanged(value: Any?) {
        zza(value)
    }
}
