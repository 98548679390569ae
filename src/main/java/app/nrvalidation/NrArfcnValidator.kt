package app.nrvalidation

import app.validation.IntRangeValidator

/**
 * Accepts an Int 0 to 3279165 (NR-ARFCN); anything else, CellInfo.UNAVAILABLE included, fails.
 */
class NrArfcnValidator<S> : IntRangeValidator<S>(0..3279165)
