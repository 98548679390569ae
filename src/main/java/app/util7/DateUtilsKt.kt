package app.util7

import java.util.Date

/**
 * Converts this [Date] to a Unix timestamp (epoch seconds).
 *
 * @return The number of seconds since 1970-01-01T00:00:00Z.
 */
fun Date.toEpochSeconds(): Int = (time / 1000).toInt()
