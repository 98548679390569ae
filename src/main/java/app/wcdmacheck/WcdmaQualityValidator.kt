package app.wcdmacheck

import app.validation.IntRangeValidator

/**
 * Accepts an Int -24 to 1 (WCDMA quality); anything else, CellInfo.UNAVAILABLE included, fails.
 */
class WcdmaQualityValidator<S> : IntRangeValidator<S>(-24..1)
