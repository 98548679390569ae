package com.orange.care.compref.model

import java.io.Serializable

/**
 * Both kotlinx.serialization and java.io.Serializable apply, so the kotlinx encoder can use it and
 * so can any API that needs java.io.Serializable.
 */
@kotlinx.serialization.Serializable
data class Media(
    val id: String? = null,
    val description: String? = null
) : Serializable {

    /**
     * Each constant's value is the same string as its own name.
     */
    enum class Type(val value: String) {
        email("email"),
        landlinephonecall("landlinephonecall"),
        sms("sms"),
        mobilephonecall("mobilephonecall"),
        smsphonecall("smsphonecall"),
        postalmail("postalmail")
    }

    /**
     * Unset fields print as "null".
     */
    override fun toString(): String {
        return "Media(id=$id, description=$description)"
    }
}
