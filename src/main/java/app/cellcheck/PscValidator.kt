package app.cellcheck

import app.validation.IntRangeValidator

/**
 * Accepts an Int 0 to 511 (WCDMA primary scrambling code); anything else, CellInfo.UNAVAILABLE included, fails.
 */
class PscValidator<S> : IntRangeValidator<S>(0..511)
