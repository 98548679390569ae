package app.validation

/**
 * Accepts an Int 0 to 63 (GSM BSIC); anything else, CellInfo.UNAVAILABLE included, fails.
 */
class BsicValidator<S> : IntRangeValidator<S>(0..63)
