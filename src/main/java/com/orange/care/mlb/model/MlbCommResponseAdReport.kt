/*
 * Models a diagnostic report decoded with kotlinx.serialization; each field defaults to null, so
 * absent keys still decode.
 */
package com.orange.care.mlb.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * SerialName binds the payload's own key spellings to camelCase properties.
 */
@Serializable
data class MlbCommResponseAdReport(
    val diagnosticExitCode: String? = null,
    val timestamp: Long? = null,
    @SerialName("WanAccessType") val wanAccessType: String? = null,
    @SerialName("FTTHONTType") val ftthontType: String? = null,
    val fti: String? = null,
    val wanstatus: String? = null,
    @SerialName("accessstatus") val accessStatus: String? = null,
) : java.io.Serializable
