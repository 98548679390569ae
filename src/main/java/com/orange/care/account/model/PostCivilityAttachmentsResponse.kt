/*
 * Holds an optional email and message that default to null when missing, and extends AbstractError
 * while also being java.io.Serializable.
 */
package com.orange.care.account.model

import com.orange.care.core.model.erable.AbstractError
import kotlinx.serialization.Serializable

@Serializable
data class PostCivilityAttachmentsResponse(
    val email: String? = null,
    val message: String? = null
) : AbstractError(), java.io.Serializable {
    override fun toString(): String {
        return "PostCivilityAttachmentsResponse(email=$email, message=$message)"
    }
}
