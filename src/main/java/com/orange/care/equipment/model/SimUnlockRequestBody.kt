/*
 * Request payload pairing an email address with a device IMEI; both default to null.
 */
package com.orange.care.equipment.model

import kotlinx.serialization.Serializable

@Serializable
data class SimUnlockRequestBody(
    val emailAddress: String? = null,
    val imei: String? = null
) : java.io.Serializable
