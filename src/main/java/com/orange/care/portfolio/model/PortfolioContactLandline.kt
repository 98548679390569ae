/*
 * Holds one nullable landline number string, serializable through kotlinx and Java.
 */
package com.orange.care.portfolio.model

import java.io.Serializable

@kotlinx.serialization.Serializable
data class PortfolioContactLandline(var number: String?) : Serializable
