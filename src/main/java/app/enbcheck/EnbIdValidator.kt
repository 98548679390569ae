package app.enbcheck

import app.validation.IntRangeValidator

/**
 * Accepts an Int 0 to 1048575 (20-bit eNodeB id); anything else, CellInfo.UNAVAILABLE included, fails.
 */
class EnbIdValidator<S> : IntRangeValidator<S>(0..1048575)
