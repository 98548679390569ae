package app.nrvalidation

import app.validation.IntRangeValidator

/**
 * Accepts an Int 0 to 1007 (NR PCI); anything else, CellInfo.UNAVAILABLE included, fails.
 */
class NrPciValidator<S> : IntRangeValidator<S>(0..1007)
