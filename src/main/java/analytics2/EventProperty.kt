package analytics2

/**
 * Pairs a property name with one value of any type, possibly null.
 */
data class EventProperty(val propertyName: String, val propertyValue: Any?)
