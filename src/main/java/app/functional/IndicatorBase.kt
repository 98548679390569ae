package app.functional

/**
 * One radio or SIM value read from a source. [process] tries the extractors in order, converts each
 * raw value with the reducer at the same position (a missing reducer keeps the raw value) and keeps
 * the first result the validator accepts in [value]; null when none passes or collection is not
 * allowed. Null entries in the lists are skipped.
 */
open class IndicatorBase<S, I, O>(
    val indicatorExtractors: List<Extractor<S, I>?>,
    val reducers: List<Reducer<S, I, O>?>?,
    val indicatorValidator: Matcher2<S, O>
) {
    @JvmField
    var value: O? = null

    /** Whether this value may be collected at all; subclasses ask their anonymisation filter. */
    open fun isCollectionAllowed(): Boolean = true

    @Suppress("UNCHECKED_CAST")
    fun process(source: S) {
        value = null
        if (!isCollectionAllowed()) return
        for ((index, extractor) in indicatorExtractors.withIndex()) {
            if (extractor == null) continue
            val raw = extractor.extract(source) ?: continue
            val reducer = reducers?.getOrNull(index)
            val candidate = if (reducer != null) reducer.reduce(raw, source) else raw as O
            if (candidate != null && indicatorValidator.matches(candidate, source)) {
                value = candidate
                return
            }
        }
    }
}
