package app.validation

/**
 * Accepts an Int -140 to -43 (LTE signal in dBm); anything else, CellInfo.UNAVAILABLE included, fails.
 */
class DbmValidator<S, O> : IntRangeValidator<S, O>(-140..-43)
