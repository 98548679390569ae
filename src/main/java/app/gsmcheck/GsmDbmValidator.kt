package app.gsmcheck

import app.validation.IntRangeValidator

/**
 * Accepts an Int -113 to -51 (GSM signal in dBm); anything else, CellInfo.UNAVAILABLE included, fails.
 */
class GsmDbmValidator<S> : IntRangeValidator<S>(-113..-51)
