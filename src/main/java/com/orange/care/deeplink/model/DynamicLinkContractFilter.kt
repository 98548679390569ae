/*
 * Holds optional contract criteria, each defaulting to null, so any subset can be given.
 */
package com.orange.care.deeplink.model

import com.orange.care.portfolio.model.PortfolioItemBrand
import com.orange.care.portfolio.model.PortfolioItemType
import kotlinx.serialization.Serializable

/**
 * Serializable by kotlinx.serialization and also through Java serialization via
 * java.io.Serializable.
 */
@Serializable
data class DynamicLinkContractFilter(
    val brand: PortfolioItemBrand? = null,
    val state: String? = null,
    val types: ArrayList<PortfolioItemType>? = null,
    val vertical: String? = null,
    val marketTypes: ArrayList<String>? = null
) : java.io.Serializable
