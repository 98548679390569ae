package app.validation

/**
 * Accepts an Int -140 to -44 (LTE RSRP in dBm); anything else, CellInfo.UNAVAILABLE included, fails.
 */
class RsrpValidator<S, O> : IntRangeValidator<S, O>(-140..-44)
