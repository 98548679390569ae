/*
 * Describes one product: id and name are required, while partner, status and label may be absent.
 */
package com.orange.care.o2.model.o2.details

import com.orange.care.o2.model.o2.O2ProductStatus
import kotlinx.serialization.Serializable

/**
 * Fields with null defaults may be missing from decoded input.
 */
@Serializable
data class LanmeZoProductsDetails(
    val id: String,
    val name: String,
    val partnerName: String? = null,
    val status: O2ProductStatus? = null,
    val statusLabel: String? = null
) : java.io.Serializable
