package app.validation

/**
 * Accepts an Int -200 to 300 (LTE RSSNR in tenths of dB); anything else, CellInfo.UNAVAILABLE included, fails.
 */
class RssnrValidator<S> : IntRangeValidator<S>(-200..300)
