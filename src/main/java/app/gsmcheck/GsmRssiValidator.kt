package app.gsmcheck

import app.validation.IntRangeValidator

/**
 * Accepts an Int -113 to -51 (GSM RSSI in dBm); anything else, CellInfo.UNAVAILABLE included, fails.
 */
class GsmRssiValidator<S> : IntRangeValidator<S>(-113..-51)
