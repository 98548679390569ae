/*
 * Carries spending-limit ceiling data for kotlinx.serialization, and also implements
 * java.io.Serializable so it can travel through Java serialization; nested limit and message types
 * ride along as fields.
 */
package com.orange.care.aster.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Keys absent from the payload take their defaults: null for most fields, and false for the
 * serialized name spendingLimitReached.
 */
@Serializable
data class AsterCeilingInfo(
    val type: CeilingMessageType? = null,
    val updateInfo: String? = null,
    val title: String? = null,
    val message: String? = null,
    val modificationEnabled: Boolean? = null,
    val startDate: String? = null,
    val endDate: String? = null,
    val customerSpendingLimit: AsterCustomerSpendingLimit? = null,
    val dsp2SpendingLimit: AsterDsp2SpendingLimit? = null,
    val unavailableMessage: UnavailableMessage? = null,
    @SerialName("spendingLimitReached") val isSpendingLimitReached: Boolean = false,
) : java.io.Serializable
