/*
 * Holds a phone number; copy builds a new Phone with the same number, keeping null as null.
 */
package com.orange.care.core.model.link

import kotlinx.serialization.Serializable

@Serializable
data class Phone(var phoneNumber: String?): java.io.Serializable{
    fun copy(): Phone {
        return this.phoneNumber?.let { Phone(it) } ?: Phone(null)
    }

}
