/*
 * Holds a consent type, state and contact value as nullable mutable strings that can be serialized
 * by kotlinx.serialization and java.io.Serializable.
 */
package com.orange.care.account.model

import kotlinx.serialization.Serializable

@Serializable
data class PutConsentsBody(
    var type: String? = null,
    var state: String? = null,
    var contactValue: String? = null
) : java.io.Serializable {
    override fun toString(): String {
        return "PutConsentsBody(type=$type, state=$state, contactValue=$contactValue)"
    }
}
