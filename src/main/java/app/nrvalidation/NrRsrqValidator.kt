package app.nrvalidation

import app.validation.IntRangeValidator

/**
 * Accepts an Int -43 to 20 (NR RSRQ in dB); anything else, CellInfo.UNAVAILABLE included, fails.
 */
class NrRsrqValidator<S> : IntRangeValidator<S>(-43..20)
