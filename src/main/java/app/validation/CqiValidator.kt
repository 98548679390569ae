package app.validation

/**
 * Accepts an Int 0 to 15 (LTE CQI); anything else, CellInfo.UNAVAILABLE included, fails.
 */
class CqiValidator<S> : IntRangeValidator<S>(0..15)
