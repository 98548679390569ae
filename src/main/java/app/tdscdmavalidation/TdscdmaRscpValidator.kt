package app.tdscdmavalidation

import app.validation.IntRangeValidator

/**
 * Accepts an Int -120 to -24 (TD-SCDMA RSCP in dBm); anything else, CellInfo.UNAVAILABLE included, fails.
 */
class TdscdmaRscpValidator<S> : IntRangeValidator<S>(-120..-24)
