/*
 * Wraps one nullable email address, serializable by both kotlinx.serialization and java.io.
 */
package com.orange.care.portfolio.model

import kotlinx.serialization.Serializable

@Serializable
data class PortfolioContactEmail (
        var address: String?
) : java.io.Serializable
