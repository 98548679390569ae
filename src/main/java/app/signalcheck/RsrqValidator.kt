package app.signalcheck

import app.validation.IntRangeValidator

/**
 * Accepts an Int -34 to 3 (LTE RSRQ in dB); anything else, CellInfo.UNAVAILABLE included, fails.
 */
class RsrqValidator<S> : IntRangeValidator<S>(-34..3)
