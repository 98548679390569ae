package app.validation

/**
 * Accepts an Int 0 to 503 (LTE PCI); anything else, CellInfo.UNAVAILABLE included, fails.
 */
class PciValidator<S> : IntRangeValidator<S>(0..503)
