package app.validation

/**
 * Accepts an Int 0 to 268435455 (28-bit E-UTRAN cell id); anything else, CellInfo.UNAVAILABLE included, fails.
 */
class LteCellIdValidator<S> : IntRangeValidator<S>(0..268435455)
