package app.constants

/**
 * Defaults of a range selection; the application reads DEFAULT_TYPE when it starts.
 */
object RangeDefaults {
    const val DEFAULT_TYPE = 0
}
