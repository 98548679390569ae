/*
 * Installation status record with product class, match flag and retry timing; every field has a
 * default, so absent keys still decode.
 */
package com.orange.care.equipment.model

import kotlinx.serialization.Serializable

@Serializable
data class ElbeDexInstallationStatus(
    val productClass: String? = null,
    val status: InstallationStatus? = null,
    val isMatched: Boolean? = null,
    val retryAfter: Long = 0,
    val maxDelay: Long = 0,
    val timestamp: Long = 0L,
    val hasRetryEnded: Boolean = false
)
