/*
 * Optional message details, null by default, serializable by both kotlinx and Java.
 */
package com.orange.care.djingo.models.dto.messages

import androidx.annotation.Keep
import kotlinx.serialization.SerialName
import java.io.Serializable

@Keep
@kotlinx.serialization.Serializable
data class Details(
    var lastUserIntent: String? = null,
    @SerialName("id_pc_aec_orange")
    val idParcours: String? = null)
: Serializable
