/*
 * Wraps AnswerResults.childSerializer() in a Kotlin Function0 so that callers obtain its result on
 * demand.
 */
package search;

import com.orange.care.search.model.AnswerResults;

import kotlin.jvm.functions.Function0;

public final class AnswerResultsFactory implements Function0 {
    @Override
    public final Object invoke() {
        return AnswerResults.childSerializer();
    }
}
