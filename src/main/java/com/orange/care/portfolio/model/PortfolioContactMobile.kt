/*
 * Holds one nullable mobile number string, which stays mutable after construction.
 */
package com.orange.care.portfolio.model

import java.io.Serializable

@kotlinx.serialization.Serializable
data class PortfolioContactMobile(var number: String?) : Serializable
