/*
 * Models a serializable action, decoded from JSON, whose nullable id is exposed through a non-null
 * accessor.
 */
package com.orange.care.family.model

import com.orange.care.core.model.link.Link
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class Action(
    @SerialName("id") val _id: ActionId? = null,
    val label: String? = null,
    val description: String? = null,
    val link: Link? = null
) : java.io.Serializable {
    /**
     * A missing id yields DEFAULT.
     */
    val id: ActionId
        get() = _id ?: ActionId.DEFAULT
}
