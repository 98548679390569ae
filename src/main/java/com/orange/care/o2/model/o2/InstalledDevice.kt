/*
 * Holds the mutable state of one installed device, and can be serialized.
 */
package com.orange.care.o2.model.o2

import kotlinx.serialization.Serializable

/**
 * Only installedDiscounts has a default, an empty list, so the other four fields must be given
 * when constructing or decoding.
 */
@Serializable
data class InstalledDevice(
        var status: String?,
        var deviceType: String?,
        var purchaseMode: String?,
        var catalogDetails: InstalledDeviceCatalogDetails?,
        var installedDiscounts: List<InstalledDeviceInstalledDiscount>? = ArrayList()
) : java.io.Serializable
