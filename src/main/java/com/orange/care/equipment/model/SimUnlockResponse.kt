package com.orange.care.equipment.model

import com.orange.care.core.model.erable.AbstractError
import java.io.Serializable

/**
 * Sim Unlock response model.
 */

@kotlinx.serialization.Serializable
data class SimUnlockResponse(
    var messageCode: String?,
    var imei: String? = null,
    var emailAddress: String? = null,
    var updateEmailAddress: Boolean? = false
) : AbstractError(), Serializable
