/*
 * Optional title, action and link for a message, all defaulting to null and serializable with
 * kotlinx.
 */
package com.orange.care.compref.model

import com.orange.care.core.model.link.Link
import kotlinx.serialization.Serializable

@Serializable
data class CommonMessageView(
    var title: String? = null,
    var action: String? = null,
    var link: Link? = null
)
