/*
 * Holds optional identifiers of one service instance, each null by default; aid is read and
 * written under the key AID.
 */
package com.orange.care.portfolio.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class PortfolioServiceInstance(
    val externalId: String? = null,
    val lineNumber: String? = null,
    @SerialName("AID")
    val aid: String? = null,
    val contractId: String? = null
) : java.io.Serializable
