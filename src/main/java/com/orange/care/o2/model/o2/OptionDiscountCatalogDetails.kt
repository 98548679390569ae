/*
 * Holds one option or discount catalog entry: usage category and type, code, names, description
 * and price.
 */
package com.orange.care.o2.model.o2

import java.io.Serializable

/**
 * With every field defaulting to null, missing keys decode to null; java.io.Serializable also
 * permits Java serialization.
 */
@kotlinx.serialization.Serializable
data class OptionDiscountCatalogDetails(
    var usageCategory: String? = null,
    var usageType: UsageType? = null,
    var code: String? = null,
    var name: String? = null,
    var longName: String? = null,
    var description: String? = null,
    var price: Price? = null)
    : Serializable
