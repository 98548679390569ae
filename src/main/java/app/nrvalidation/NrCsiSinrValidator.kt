package app.nrvalidation

import app.validation.IntRangeValidator

/**
 * Accepts an Int -23 to 23 (NR CSI-SINR in dB); anything else, CellInfo.UNAVAILABLE included, fails.
 */
class NrCsiSinrValidator<S> : IntRangeValidator<S>(-23..23)
