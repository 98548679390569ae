/*
 * Describes one product with its partner name, status and actions, all read-only and nullable.
 */
package com.orange.care.o2.model.o2

import kotlinx.serialization.Serializable
import java.io.Serializable as JavaSerializable

/**
 * Fields absent from decoded input keep their null defaults.
 */
@Serializable
data class O2Product(
    val id: String? = null,
    val name: String? = null,
    val partnerName: String? = null,
    val status: O2ProductStatus? = null,
    val statusLabel: String? = null,
    val actions: List<O2Action>? = null
) : JavaSerializable
