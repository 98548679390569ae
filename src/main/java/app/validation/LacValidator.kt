package app.validation

/**
 * Accepts an Int 1 to 65533 (LAC (0 and 65534/65535 are reserved)); anything else, CellInfo.UNAVAILABLE included, fails.
 */
class LacValidator<S> : IntRangeValidator<S>(1..65533)
