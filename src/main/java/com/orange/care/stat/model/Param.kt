/*
 * Holds an optional name and an optional value, as used in an event's parameter list, with
 * equality, hashing and text built from both.
 */
package com.orange.care.stat.model

import kotlinx.serialization.Serializable
import java.util.Objects

@Serializable
class Param(
    val name: String? = null,
    val value: String? = null
): java.io.Serializable {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Param) return false
        // Nulls compare equal, so two Params with no name and no value are equal and have the same
        // hash.
        return name == other.name && value == other.value
    }

    override fun hashCode(): Int = Objects.hash(name, value)

    override fun toString(): String = "Param{name='$name', value='$value'}"
}
