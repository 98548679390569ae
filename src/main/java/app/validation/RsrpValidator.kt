package app.validation

/**
 * Accepts an Int -140 to -44 (LTE RSRP in dBm); anything else, CellInfo.UNAVAILABLE included, fails.
 */
class RsrpValidator<S> : IntRangeValidator<S>(-140..-44)
