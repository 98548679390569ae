package app.signalcheck

import app.validation.IntRangeValidator

/**
 * Accepts an Int 0 to 1282 (timing advance); anything else, CellInfo.UNAVAILABLE included, fails.
 */
class TimingAdvanceValidator<S> : IntRangeValidator<S>(0..1282)
