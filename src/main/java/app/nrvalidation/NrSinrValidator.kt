package app.nrvalidation

import app.validation.IntRangeValidator

/**
 * Accepts an Int -23 to 40 (NR SINR in dB); anything else, CellInfo.UNAVAILABLE included, fails.
 */
class NrSinrValidator<S> : IntRangeValidator<S>(-23..40)
