package app.validation

/**
 * Accepts an Int 0 to 262143 (ARFCN, UARFCN or EARFCN); anything else, CellInfo.UNAVAILABLE included, fails.
 */
class ChannelNumberValidator<S, O> : IntRangeValidator<S, O>(0..262143)
