package app.tdscdmavalidation

import app.validation.IntRangeValidator

/**
 * Accepts an Int 0 to 268435455 (28-bit TD-SCDMA cell id); anything else, CellInfo.UNAVAILABLE included, fails.
 */
class TdscdmaCidValidator<S> : IntRangeValidator<S>(0..268435455)
