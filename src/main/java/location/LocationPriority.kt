package location

/**
 * The accuracy a location monitor asks of its provider: HIGH for high accuracy, LOW for low
 * power.
 */
enum class LocationPriority {
    HIGH,
    LOW
}
