package app.tdscdmavalidation

import app.validation.IntRangeValidator

/**
 * Accepts an Int 1 to 65533 (TD-SCDMA LAC); anything else, CellInfo.UNAVAILABLE included, fails.
 */
class TdscdmaLacValidator<S> : IntRangeValidator<S>(1..65533)
