package app.tdscdmavalidation

import app.validation.IntRangeValidator

/**
 * Accepts an Int 0 to 127 (TD-SCDMA cell parameter id); anything else, CellInfo.UNAVAILABLE included, fails.
 */
class TdscdmaCpidValidator<S> : IntRangeValidator<S>(0..127)
