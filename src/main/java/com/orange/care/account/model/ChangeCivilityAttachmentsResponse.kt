/*
 * Reply to a civility attachments request that inherits AbstractError; both fields default to
 * null, so missing JSON keys still decode.
 */
package com.orange.care.account.model

import com.orange.care.core.model.erable.AbstractError

import kotlinx.serialization.Serializable

@Serializable
data class ChangeCivilityAttachmentsResponse (
    val email: String? = null,
    val message: String? = null
) : AbstractError(), java.io.Serializable {
}
