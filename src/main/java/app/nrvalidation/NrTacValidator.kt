package app.nrvalidation

import app.validation.IntRangeValidator

/**
 * Accepts an Int 0 to 16777215 (24-bit NR TAC); anything else, CellInfo.UNAVAILABLE included, fails.
 */
class NrTacValidator<S> : IntRangeValidator<S>(0..16777215)
