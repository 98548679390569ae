package app.nrvalidation

import app.validation.IntRangeValidator

/**
 * Accepts an Int -20 to -3 (NR CSI-RSRQ in dB); anything else, CellInfo.UNAVAILABLE included, fails.
 */
class NrCsiRsrqValidator<S> : IntRangeValidator<S>(-20..-3)
