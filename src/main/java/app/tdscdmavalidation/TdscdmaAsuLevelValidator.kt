package app.tdscdmavalidation

import app.validation.IntRangeValidator

/**
 * Accepts an Int 0 to 96 (TD-SCDMA ASU level); anything else, CellInfo.UNAVAILABLE included, fails.
 */
class TdscdmaAsuLevelValidator<S> : IntRangeValidator<S>(0..96)
