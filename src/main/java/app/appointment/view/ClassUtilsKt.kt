package app.appointment.view

import kotlin.reflect.KClass

/**
 * Returns the [KClass] of this Java class.
 */
fun Class<*>.toKClass(name: String, tag: String): KClass<*> {
    // The standard kotlin property does the mapping; the result depends only on the receiver.
    return this.kotlin
}
