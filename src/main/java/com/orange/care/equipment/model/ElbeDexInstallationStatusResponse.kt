/*
 * Installation status response model whose JSON key "match" decodes into isMatched; it also
 * implements java.io.Serializable for Java serialization.
 */
package com.orange.care.equipment.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ElbeDexInstallationStatusResponse(
    val productClass: String? = null,
    val status: InstallationStatus? = null,
    @SerialName("match") val isMatched: Boolean? = null
) : java.io.Serializable
