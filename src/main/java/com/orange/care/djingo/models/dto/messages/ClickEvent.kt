/*
 * Pairs a click event's message type with its details, for kotlinx and Java serialization.
 */
package com.orange.care.djingo.models.dto.messages

import androidx.annotation.Keep
import java.io.Serializable

@Keep
@kotlinx.serialization.Serializable
data class ClickEvent(
    var messageType: String? = null,
    var details: Details? = null
) : Serializable
