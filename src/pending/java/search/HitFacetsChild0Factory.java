/*
 * Wraps HitFacets.childSerializer0() in a Kotlin Function0 so that its result can be obtained on
 * demand.
 */
package search;

import com.orange.care.search.model.HitFacets;

import kotlin.jvm.functions.Function0;

public final class HitFacetsChild0Factory implements Function0 {
    @Override
    public final Object invoke() {
        return HitFacets.childSerializer0();
    }
}
