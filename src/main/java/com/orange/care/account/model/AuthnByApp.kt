/*
 * Models the app-based authentication setting: whether it is active, its title, whether enforced,
 * and its action links.
 */
package com.orange.care.account.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every field defaults to null, so missing JSON keys still decode.
 */
@Serializable
data class AuthnByApp(

    val isActivated: Boolean? = null,

    val title: String? = null,

    var isEnforcedAuthentication: Boolean? = null,

    @SerialName("@controls")
    val controls: AuthnByAppControls? = null
)
