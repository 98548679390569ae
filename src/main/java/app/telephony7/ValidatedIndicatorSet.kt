/*
 * Extends IndicatorBase by also keeping an optional AnonymousFilter2 as extraSource, which this
 * class only stores. The secondary constructors all pass null reducers to the primary one.
 */
package app.telephony7

import app.functional.Extractor
import app.functional.IndicatorBase
import app.functional.Matcher2
import app.functional.Reducer
import privacy.anonymous.AnonymousFilter2

open class ValidatedIndicatorSet<S, I, O>(
	indicatorExtractors: List<Extractor<S, I>>,
	reducers: List<Reducer<S, I, O>>?,
	indicatorValidator: Matcher2<S, O>,
	val extraSource: AnonymousFilter2?
) : IndicatorBase<S, I, O>(indicatorExtractors, reducers, indicatorValidator)
{
	/**
	 * Wraps the single extractor in a one-item list and passes no extra source.
	 */
	constructor(
		indicatorExtractor: TelephonyIndicatorBase<O>,
		indicatorValidator: Matcher2<S, O>
	) : this(listOf(indicatorExtractor) as List<Extractor<S, I>>, null, indicatorValidator, null)
	
	constructor(
		indicatorExtractors: List<Extractor<S, I>>,
		indicatorValidator: Matcher2<S, O>
	) : this(indicatorExtractors, null, indicatorValidator, null)
	
	/**
	 * Same as the two-argument form, but keeps the given filter as extraSource.
	 */
	constructor(
		indicatorExtractors: List<Extractor<S, I>>,
		indicatorValidator: Matcher2<S, O>,
		anonymousFilter: AnonymousFilter2?
	) : this(indicatorExtractors, null, indicatorValidator, anonymousFilter)
}
