/*
 * Catalog entry nested in an installed discount: nullable code, name and integer price amount.
 */
package com.orange.care.o2.model.o2

import kotlinx.serialization.Serializable

@Serializable
data class InstalledDeviceInstalledDiscountCatalogDetails(
        var code: String?,
        var name: String?,
        var priceAmount: Int?
) : java.io.Serializable
