/*
 * Carries an order's delivery, installation and offer name, each nullable and null by default.
 */
package com.orange.care.equipment.model

import kotlinx.serialization.Serializable

@Serializable
data class OrderStatus(
    val delivery: Delivery? = null,
    val installation: Installation? = null,
    val offerName: String? = null
) : java.io.Serializable
