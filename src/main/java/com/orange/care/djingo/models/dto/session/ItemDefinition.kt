package com.orange.care.djingo.models.dto.session

import androidx.annotation.Keep
import com.orange.care.core.model.link.LinkReference
import kotlinx.serialization.Serializable

/**
 * What a burger menu button sends: a payload (with the message type and the text shown for it), or,
 * when the payload is not a local URL, the references of the link it opens.
 */
@Serializable
@Keep
data class ItemDefinition(
    var payload: String? = null,
    var messageType: String? = null,
    var userMessageText: String? = null,
    var references: Array<LinkReference>? = null
) : java.io.Serializable
