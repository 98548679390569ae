package app.nrvalidation

import app.validation.IntRangeValidator

/**
 * Accepts an Int -156 to -31 (NR CSI-RSRP in dBm); anything else, CellInfo.UNAVAILABLE included, fails.
 */
class NrCsiRsrpValidator<S> : IntRangeValidator<S>(-156..-31)
