/*
 * Holds one catalog entry's codes, names, description, integer price and market range; every
 * property has a default, so an empty instance can be built.
 */
package com.orange.care.o2.model.o2

import java.io.Serializable

/**
 * The kotlinx.serialization plugin needs MarketRange to be serializable too.
 */
@kotlinx.serialization.Serializable
data class CatalogDetails(
        var usageCategory: String? = null,
        var usageType: String? = null,
        var code: String? = null,
        var name: String? = null,
        var longName: String? = null,
        var description: String? = null,
        var priceAmount: Int = 0,
        var marketRange: MarketRange? = null) : Serializable
