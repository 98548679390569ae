package app.validation

/**
 * Accepts an Int 0 to 65535 (LTE TAC); anything else, CellInfo.UNAVAILABLE included, fails.
 */
class TacValidator<S> : IntRangeValidator<S>(0..65535)
