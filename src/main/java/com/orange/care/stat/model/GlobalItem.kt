/*
 * Pairs an optional key with an optional value for both kotlinx and Java serialization.
 */
package com.orange.care.stat.model

import kotlinx.serialization.Serializable
import java.util.Objects

@Serializable
class GlobalItem(
    val key: String?,
    val value: String?
): java.io.Serializable {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is GlobalItem) return false
        // Equal only when both key and value match, and two nulls count as a match; hashCode uses
        // the same two fields.
        return key == other.key && value == other.value
    }

    override fun hashCode(): Int = Objects.hash(key, value)

    override fun toString(): String = "GlobalItem{key='$key', value='$value'}"
}
