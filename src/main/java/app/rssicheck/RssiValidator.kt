package app.rssicheck

import app.validation.IntRangeValidator

/**
 * Accepts an Int -113 to -51 (RSSI in dBm); anything else, CellInfo.UNAVAILABLE included, fails.
 */
class RssiValidator<S> : IntRangeValidator<S>(-113..-51)
