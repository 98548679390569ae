/*
 * Wraps nullable contact infos as the single field of a request body.
 */
package com.orange.care.portfolio.model

import java.io.Serializable

@kotlinx.serialization.Serializable
data class PortfolioContactInfosRequestBody(var contactInfos: PortfolioContactInfos?) : Serializable
