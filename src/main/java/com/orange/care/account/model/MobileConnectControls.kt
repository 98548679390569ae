/*
 * Maps the JSON key "authentication:modifyMobileConnect" to an optional link control, null when
 * absent.
 */
package com.orange.care.account.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class MobileConnectControls(
        @SerialName("authentication:modifyMobileConnect") val modifyMobileConnect: LinkControl? = null)
