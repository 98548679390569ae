/*
 * Holds optional product details and labels, the labels read from JSON key productsLabel; absent
 * keys leave either list null.
 */
package com.orange.care.o2.model.o2.details

import java.util.ArrayList
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class LanmeZoProducts(
    val productsDetails: ArrayList<LanmeZoProductsDetails>? = null,
    @SerialName("productsLabel")
    val productsLabels: ArrayList<String>? = null
) : java.io.Serializable
