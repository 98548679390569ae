/*
 * Optional mobile connect settings, a title and controls, decoded from JSON.
 */
package com.orange.care.account.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class MobileConnect(
        val isActivated: Boolean? = null,
        val title: String? = null,
        var isEnforcedAuthentication: Boolean? = null,

        @SerialName("@controls")
        val controls: MobileConnectControls? = null,
)
