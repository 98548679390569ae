/*
 * Eligibility result pairing a mean with its flag and reason code.
 */
package com.orange.authentication.manager

data class EligibilityStatusDataModel(
    val means: EligibilityMean,
    val isEligible: Boolean,
    val reason: Int
)
