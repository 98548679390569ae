/*
 * Wraps a single nullable otp string, serializable by kotlinx and by Java.
 */
package com.orange.care.portfolio.model

import java.io.Serializable

@kotlinx.serialization.Serializable
data class PortfolioOtp(
    var otp: String?
) : Serializable
