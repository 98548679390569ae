package app.fallback

import app.validation.IntRangeValidator

/**
 * Accepts an Int -120 to -1 (signal in dBm on devices that report out-of-spec values); anything else, CellInfo.UNAVAILABLE included, fails.
 */
class FallbackSignalValidator<S> : IntRangeValidator<S>(-120..-1)
