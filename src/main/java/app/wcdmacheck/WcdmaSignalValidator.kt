package app.wcdmacheck

import app.validation.IntRangeValidator

/**
 * Accepts an Int -120 to -24 (WCDMA signal in dBm); anything else, CellInfo.UNAVAILABLE included, fails.
 */
class WcdmaSignalValidator<S> : IntRangeValidator<S>(-120..-24)
