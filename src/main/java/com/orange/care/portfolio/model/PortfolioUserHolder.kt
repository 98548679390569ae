/*
 * Holds one nullable Boolean flag, serializable by kotlinx.serialization and java.io.
 */
package com.orange.care.portfolio.model

import java.io.Serializable

@kotlinx.serialization.Serializable
data class PortfolioUserHolder(var isUserHolder: Boolean?) : Serializable
