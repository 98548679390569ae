/*
 * Pairs a contract id with an optional OTP choice, serializable two ways.
 */
package com.orange.care.portfolio.model

import kotlinx.serialization.Serializable

@Serializable
data class PortfolioOtpChoice(
    var contractId: String?,
    var wantsOtp: Boolean?
) : java.io.Serializable
