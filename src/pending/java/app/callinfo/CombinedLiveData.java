package app.callinfo;

import androidx.lifecycle.n0_2;

import kotlin.jvm.functions.Function5;

/**
 * Only the first two source types and the result are typed. The other three slots are fixed to
 * Object so that five-argument combiners fit.
 */
public final class CombinedLiveData<A, B, S> extends MultiSourceLiveData<A, B, Object, Object, Object, S> {
    public CombinedLiveData(n0_2 source1, n0_2 source2, n0_2 source3, n0_2 source4, Function5 combiner, int i) {
        super(source1, source2, source3, source4, combiner, i);
    }
}
