/*
 * Holds contract id, reference and credential; contractCredential has no default, so decoding
 * requires it.
 */
package com.orange.care.portfolio.model

import kotlinx.serialization.Serializable

@Serializable
data class PortfolioAddContractRequestBody(
    var contractId: String? = null,
    var contractRef: String? = null,
    var contractCredential: String?
)
