/*
 * Combines up to five LiveData sources into one value by running a callback over the latest value
 * seen from each. The initial value is computed from the sources' current values at construction.
 * After that, each emission from any source stores its value and recomputes through valueChanged.
 * Sources left null pass null to the callback.
 */
package app.callinfo

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData

open class MultiSourceLiveData<A, B, C, D, E, S>(
    sourceA: LiveData<A>,
    sourceB: LiveData<B>,
    sourceC: LiveData<C>? = null,
    sourceD: LiveData<D>? = null,
    sourceE: MutableLiveData<E>? = null,
    @JvmField val callback: (A?, B?, C?, D?, E?) -> S?
) : MediatorLiveData<S>() {
    @JvmField var valueA: A? = sourceA.value
    @JvmField var valueB: B? = sourceB.value
    @JvmField var valueC: C? = sourceC?.value
    @JvmField var valueD: D? = sourceD?.value
    @JvmField var valueE: E? = sourceE?.value

    @JvmField var aPending: Boolean = false
    @JvmField var bPending: Boolean = false

    @JvmField var sourceCAbsent: Boolean = sourceC == null
    @JvmField var sourceDAbsent: Boolean = sourceD == null
    @JvmField var sourceEAbsent: Boolean = sourceE == null

    /**
     * The property initializers above run before this block, so the first callback sees the
     * sources' current values. Construction may happen off the main thread, hence postOrSetValue.
     */
    init {
        postOrSetValue(callback(valueA, valueB, valueC, valueD, valueE))

        addSource(sourceA) { a ->
            valueA = a
            valueChanged()
        }

        addSource(sourceB) { b ->
            valueB = b
            valueChanged()
        }

        sourceC?.let {
            addSource(it) { c ->
                valueC = c
                valueChanged()
            }
        }

        sourceD?.let {
            addSource(it) { d ->
                valueD = d
                valueChanged()
            }
        }

        sourceE?.let {
            addSource(it) { e ->
                valueE = e
                valueChanged()
            }
        }
    }

    private fun valueChanged() {
        val newValue = callback(valueA, valueB, valueC, valueD, valueE)
        postOrSetValue(newValue)
    }
}
