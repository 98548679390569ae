/*
 * Describes an installed discount: status, activation and end dates kept as raw strings, and
 * nested catalog details.
 */
package com.orange.care.o2.model.o2

import kotlinx.serialization.Serializable

@Serializable
data class InstalledDeviceInstalledDiscount(
    var status: String?,
    var activationDate: String?,
    var endDate: String?,
    var catalogDetails: InstalledDeviceInstalledDiscountCatalogDetails?
) : java.io.Serializable
