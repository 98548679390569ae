/*
 * MultiSourceLiveData fed by four sources, with null passed for the fifth source slot, so the
 * Function5 combiner merges only four live inputs.
 */
package app.callinfo;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import kotlin.jvm.functions.Function5;

public final class CombinedLiveData<A, B, S> extends MultiSourceLiveData<A, B, Object, Object, Object, S> {
    public CombinedLiveData(LiveData<A> source1, MutableLiveData<B> source2, LiveData<Object> source3, LiveData<Object> source4, Function5 combiner) {
        super(source1, source2, source3, source4, null, combiner);
    }
}
