/*
 * Pairs a nullable service code with an optional, mutable list of instances, serializable both by
 * kotlinx and Java.
 */
package com.orange.care.portfolio.model

import kotlinx.serialization.Serializable

@Serializable
data class PortfolioService(
    val code: String?,
    val instances: MutableList<PortfolioServiceInstance>? = null
) : java.io.Serializable
