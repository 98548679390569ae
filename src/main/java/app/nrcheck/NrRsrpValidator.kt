package app.nrcheck

import app.validation.IntRangeValidator

/**
 * Accepts an Int -156 to -31 (NR RSRP in dBm); anything else, CellInfo.UNAVAILABLE included, fails.
 */
class NrRsrpValidator<S> : IntRangeValidator<S>(-156..-31)
