package app.validation

/**
 * Accepts an Int 0 to 262143 (ARFCN, UARFCN or EARFCN); anything else, CellInfo.UNAVAILABLE included, fails.
 */
class ChannelNumberValidator<S> : IntRangeValidator<S>(0..262143)
