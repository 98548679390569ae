/*
 * Describes a store event with a comment and start and end dates kept as strings, and every field
 * defaults to null.
 */
package com.orange.care.rdv.model.store

import kotlinx.serialization.Serializable

@Serializable
data class ExceptionalEvent(
    val type: String? = null,
    val comment: String? = null,
    val startDate: String? = null,
    val endDate: String? = null
): java.io.Serializable {

    /**
     * Each constant carries a string id, so the raw type string can be matched against these ids.
     */
    enum class Type(val id: String){
        OPENING("opening"),
        RENOVATION("renovation"),
        CLOSURE("closure"),
        PERMANENT_CLOSURE("permanentClosure")
    }
}
