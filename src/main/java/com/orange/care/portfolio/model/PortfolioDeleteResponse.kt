/*
 * Holds a nullable message and sub-message as an error type that both kotlinx and Java
 * serialization can handle.
 */
package com.orange.care.portfolio.model

import com.orange.care.core.model.erable.AbstractError

import java.io.Serializable

@kotlinx.serialization.Serializable
data class PortfolioDeleteResponse(
    var message: String?,
    var subMessage: String?
) : AbstractError(), Serializable
