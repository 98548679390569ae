package app.alternativecheck

import app.validation.IntRangeValidator

/**
 * Accepts an Int -120 to -24 (signal in dBm read from the alternative source); anything else, CellInfo.UNAVAILABLE included, fails.
 */
class AlternativeSignalValidator<S> : IntRangeValidator<S>(-120..-24)
