package app.validation

/**
 * Accepts an Int 1400 to 20000 (LTE bandwidth in kHz); anything else, CellInfo.UNAVAILABLE included, fails.
 */
class BandwidthValidator<S> : IntRangeValidator<S>(1400..20000)
