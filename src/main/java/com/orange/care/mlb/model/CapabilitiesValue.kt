package com.orange.care.mlb.model

import kotlinx.serialization.Serializable

/**
 * Model object for the capabilities.
 */
@Serializable
data class CapabilitiesValue(
        val productClass: String? = null,
        val standbyMode: String? = null,
        val ecoMode: String? = null,
        val hgwId: String? = null,
        val isAutoPairingCompatible: Boolean = false
) : java.io.Serializable
