package analytics2

/**
 * Holds an event's name, of any type, and its properties in call order.
 */
class UserEvent(val eventName: Any, vararg val eventProperty: analytics2.EventProperty)
