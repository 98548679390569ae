/*
 * Holds the two action links nested under the "@controls" key of AuthnByApp, for switching app
 * authentication off or on.
 */
package com.orange.care.account.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A link absent from the JSON stays null.
 */
@Serializable
data class AuthnByAppControls(
    @SerialName("authentication:desactivateAuthnByApp")
    val desactivateAuthnByApp: LinkControl? = null,
    @SerialName("authentication:activateAuthnByApp")
    val activateAuthnByApp: LinkControl? = null
)
