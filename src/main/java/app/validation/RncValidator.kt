package app.validation

/**
 * Accepts an Int 0 to 65535 (RNC id); anything else, CellInfo.UNAVAILABLE included, fails.
 */
class RncValidator<S> : IntRangeValidator<S>(0..65535)
