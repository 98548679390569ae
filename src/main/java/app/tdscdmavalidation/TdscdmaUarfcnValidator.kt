package app.tdscdmavalidation

import app.validation.IntRangeValidator

/**
 * Accepts an Int 0 to 65535 (TD-SCDMA UARFCN); anything else, CellInfo.UNAVAILABLE included, fails.
 */
class TdscdmaUarfcnValidator<S> : IntRangeValidator<S>(0..65535)
