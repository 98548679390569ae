/*
 * Wraps HitResults.childSerializer() in a Kotlin Function0 so that its result can be obtained on
 * demand.
 */
package search;

import com.orange.care.search.model.HitResults;

import kotlin.jvm.functions.Function0;

public final class HitResultsFactory implements Function0 {
    @Override
    public final Object invoke() {
        return HitResults.childSerializer();
    }
}
