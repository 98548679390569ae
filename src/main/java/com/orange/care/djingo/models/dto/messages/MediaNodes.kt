package com.orange.care.djingo.models.dto.messages

import androidx.annotation.Keep
import com.orange.care.core.model.link.Link
import kotlinx.serialization.Serializable

/**
 * Media Node DTO
 *
 * Represents a node in the Djingo message structure. Nodes nest through
 * [listItems], [label], [description] and [userMessageText].
 *
 * @property type The type of content this node represents
 * @property content Text content
 * @property listItems Nested lists of nodes
 * @property label Label nodes
 * @property description Description nodes
 * @property src Source
 * @property payload Action payload
 * @property clickEvent Click event configuration
 * @property userMessageText User message nodes
 * @property linkV3 Link configuration
 */
@Serializable
@Keep
data class MediaNodes (

    var type: String? = null,
    var content: String? = null,
    var listItems: List<List<MediaNodes>>? = null,
    var label: List<MediaNodes>? = null,
    var description: List<MediaNodes>? = null,
    var src: String? = null,
    var payload: String? = null,
    var clickEvent: ClickEvent? = null,
    var userMessageText: List<MediaNodes>? =  null,
    var linkV3: Link? = null
) : java.io.Serializable
