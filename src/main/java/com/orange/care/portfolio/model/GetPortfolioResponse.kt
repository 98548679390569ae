/*
 * Portfolio payload of contract, family, service and carrousel lists; each defaults to null, so
 * absent fields still deserialize.
 */
package com.orange.care.portfolio.model

import com.orange.care.family.model.Family
import kotlinx.serialization.Serializable

@Serializable
data class GetPortfolioResponse(
    val contracts: List<ContractItem>? = null,
    val families: List<Family>? = null,
    val services: List<PortfolioService>?  = null,
    val carrousel: List<CarrouselItem>?  = null
): java.io.Serializable
