/*
 * Carries three optional strings for kotlinx serialization; the contact property is read and
 * written under the JSON key contactValue.
 */
package com.orange.care.compref.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class PutConsentsBody(var type: String? = null, var state: String? = null, @SerialName("contactValue") var contact: String? = null): java.io.Serializable
