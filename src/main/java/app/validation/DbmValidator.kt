package app.validation

/**
 * Accepts an Int -140 to -43 (LTE signal in dBm); anything else, CellInfo.UNAVAILABLE included, fails.
 */
class DbmValidator<S> : IntRangeValidator<S>(-140..-43)
