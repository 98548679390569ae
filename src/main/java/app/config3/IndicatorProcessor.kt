/*
 * Binds extractors, optional reducers and a validator into an IndicatorBase, with convenience
 * constructors that all delegate to the first one. A single extractor is wrapped in a one-element
 * list, and a missing reducer becomes a null reducer list rather than an empty one.
 */
package app.config3

import app.functional.Extractor
import app.functional.IndicatorBase
import app.functional.Matcher2
import app.functional.Reducer

class IndicatorProcessor<S, I, O> : IndicatorBase<S, I, O> {

    constructor(
        indicatorExtractors: List<Extractor<S, I>?>,
        list: List<Reducer<S, I, O>?>?,
        indicatorValidator: Matcher2<S, O>
    ) : super(indicatorExtractors, list, indicatorValidator) {

    }

    constructor(
        indicatorExtractor: Extractor<S, I>,
        reducer: Reducer<S, I, O>?,
        indicatorValidator: Matcher2<S, O>
    ) : this(listOf(indicatorExtractor), reducer?.let { listOf(it) }, indicatorValidator) {

    }

    constructor(indicatorExtractors: List<Extractor<S, I>?>, indicatorValidator: Matcher2<S, O>) : this(indicatorExtractors, null, indicatorValidator) {

    }

    constructor(indicatorExtractor: Extractor<S, I>, indicatorValidator: Matcher2<S, O>) : this(listOf(indicatorExtractor), null, indicatorValidator) {

    }
}
