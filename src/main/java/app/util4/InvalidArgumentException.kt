/*
 * IllegalArgumentException subtype with a message; catching IllegalArgumentException also catches
 * it.
 */
package app.util4

class InvalidArgumentException(message: String): IllegalArgumentException(message)
