package location

/**
 * What a location provider is asked for: the accuracy, and the update interval and fastest
 * update interval in milliseconds.
 */
data class LocationOptions(val accuracy: Accuracy, val interval: Long, val fastestInterval: Long) {
    enum class Accuracy {
        HIGH_ACCURACY,
        LOW_POWER
    }
}
