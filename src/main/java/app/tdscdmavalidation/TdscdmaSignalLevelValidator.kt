package app.tdscdmavalidation

import app.validation.IntRangeValidator

/**
 * Accepts an Int 0 to 4 (signal level); anything else, CellInfo.UNAVAILABLE included, fails.
 */
class TdscdmaSignalLevelValidator<S> : IntRangeValidator<S>(0..4)
