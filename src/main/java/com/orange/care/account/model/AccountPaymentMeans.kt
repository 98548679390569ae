/*
 * Carries an account's payment-means label and modifications flag, both nullable.
 */
package com.orange.care.account.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The flag maps to the key modificationsEnabled, not to isModificationsEnabled.
 */
@Serializable
data class AccountPaymentMeans(
    @SerialName("modificationsEnabled")
    var isModificationsEnabled: Boolean? = null,

    var paymentMeansLabel: String? = null
) : java.io.Serializable
