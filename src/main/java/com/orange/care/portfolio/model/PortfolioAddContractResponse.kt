/*
 * Holds the reply to adding a contract: a next step plus optional messages, contract and line
 * identifiers, and contact details, all nullable.
 */
package com.orange.care.portfolio.model

import com.orange.care.core.model.erable.AbstractError
import kotlinx.serialization.Serializable

/**
 * Only nextStep has no default, so every caller must pass it, even as null.
 */
@Serializable
data class PortfolioAddContractResponse(
        var nextStep: String?,
        var message: String? = null,
        var subMessage: String? = null,
        var contractId: String? = null,
        var contractRef: String? = null,
        var lineNumber: String? = null,
        var contactInfos: PortfolioContactInfos? = null
) : AbstractError(), java.io.Serializable
