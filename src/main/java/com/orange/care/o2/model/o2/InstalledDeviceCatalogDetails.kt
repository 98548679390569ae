/*
 * Carries one nullable price amount, serializable by kotlinx.serialization and by Java
 * serialization.
 */
package com.orange.care.o2.model.o2

import kotlinx.serialization.Serializable

@Serializable
data class InstalledDeviceCatalogDetails(
    var priceAmount: Int?
) : java.io.Serializable
