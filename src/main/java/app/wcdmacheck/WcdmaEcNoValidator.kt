package app.wcdmacheck

import app.validation.IntRangeValidator

/**
 * Accepts an Int -24 to 1 (WCDMA Ec/No in dB); anything else, CellInfo.UNAVAILABLE included, fails.
 */
class WcdmaEcNoValidator<S> : IntRangeValidator<S>(-24..1)
