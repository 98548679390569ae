package app.validation

/**
 * Accepts an Int 0 to 65535 (16-bit cell id); anything else, CellInfo.UNAVAILABLE included, fails.
 */
class CellIdValidator<S> : IntRangeValidator<S>(0..65535)
