/*
 * Pairs an optional label with an optional link for one payload action.
 */
package com.orange.care.pushnotif.model

import com.orange.care.core.model.link.Link
import kotlinx.serialization.Serializable

@Serializable
data class GCMPayloadDataAction(
    var label: String? = null,
    var link: Link? = null
) : java.io.Serializable
