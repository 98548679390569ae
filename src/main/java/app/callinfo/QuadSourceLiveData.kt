/*
 * Fits four sources into MultiSourceLiveData by passing no fifth source and dropping its null
 * argument before calling onChange.
 */
package app.callinfo

import androidx.lifecycle.MutableLiveData

class QuadSourceLiveData<A, B, C, D, S>(
    sourceA: MutableLiveData<A>,
    sourceB: MutableLiveData<B>,
    sourceC: MutableLiveData<C>,
    sourceD: MutableLiveData<D>,
    onChange: (A?, B?, C?, D?) -> S?
): MultiSourceLiveData<A, B, C, D, Any, S>(sourceA, sourceB, sourceC, sourceD, null, { a, b, c, d, _ -> onChange(a, b, c, d) })
