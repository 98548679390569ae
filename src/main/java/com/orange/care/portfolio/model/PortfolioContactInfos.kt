/*
 * Groups nullable email, mobile and landline contact entries into one mutable value.
 */
package com.orange.care.portfolio.model

import java.io.Serializable

/**
 * Supports both kotlinx and Java serialization.
 */
@kotlinx.serialization.Serializable
data class PortfolioContactInfos(var email: PortfolioContactEmail?,
                                                   var mobile: PortfolioContactMobile?,
                                                   var landline: PortfolioContactLandline?) : Serializable
