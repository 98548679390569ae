/*
 * Authentication result whose fields all default to null, so payloads omitting any field still
 * decode; data-class equality compares only these four properties.
 */
package com.orange.care.account.model

import com.orange.care.core.model.erable.AbstractError
import kotlinx.serialization.Serializable

@Serializable
data class AuthenticationResponse(
    val loginId: String? = null,
    val lastPasswordChangeDate: String? = null,
    val mobileConnect: MobileConnect? = null,
    val authnByApp: AuthnByApp? = null,
): AbstractError(), java.io.Serializable
