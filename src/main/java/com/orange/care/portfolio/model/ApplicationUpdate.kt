/*
 * Update notice read from the serialized fields "mandatory" and "text"; both default to null.
 */
package com.orange.care.portfolio.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ApplicationUpdate(
        @SerialName("mandatory") var isMandatory: Boolean? = null,
        @SerialName("text") var text: String? = null
) : java.io.Serializable
