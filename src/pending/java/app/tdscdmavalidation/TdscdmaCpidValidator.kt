package app.tdscdmavalidation

import app.validation.IntRangeValidator

/**
 * Accepts an Int 0 to 127 (TD-SCDMA cell parameter id); anything else, CellInfo.UNAVAILABLE included, fails.
 */
class TdscdmaCpidValidator<S, O> : IntRangeValidator<S, O>(0..127)
