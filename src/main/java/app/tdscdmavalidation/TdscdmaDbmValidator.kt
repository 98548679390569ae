package app.tdscdmavalidation

import app.validation.IntRangeValidator

/**
 * Accepts an Int -120 to -24 (TD-SCDMA signal in dBm); anything else, CellInfo.UNAVAILABLE included, fails.
 */
class TdscdmaDbmValidator<S> : IntRangeValidator<S>(-120..-24)
