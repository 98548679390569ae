/*
 * Holds an optional from/to pair, serializable by kotlinx and Java, and formats it as a slot
 * string.
 */
package com.orange.care.rdv.model.store

import java.io.Serializable

@kotlinx.serialization.Serializable
data class OpenedTime (
    val from: String? = null,
    val to: String? = null
) : Serializable {

    val timeSlot:String
        get() {
            var timeSlot = ""
            if (this.from != null && !this.from.isEmpty() && this.to != null && !this.to.isEmpty()) {
                // Drops each bound's first character, so "a9" and "b12" give "9-12"; a null or
                // empty bound leaves an empty string.
                timeSlot = this.from.substring(1) + "-" + this.to.substring(1)
            }
            return timeSlot
        }

}
