/*
 * Holds one included entry for kotlinx.serialization, where every field is optional and defaults
 * to null; it also implements java.io.Serializable.
 */
package com.orange.care.o2.model.o2.nortario

import java.util.ArrayList
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The serialized keys commercialName and usages map to commecialName and editoUsages; the other
 * keys match their property names.
 */
@Serializable
data class O2EditoIncluded(
    val title: String? = null,
    val id: String? = null,
    val categoryName: String? = null,
    @SerialName("commercialName")
    val commecialName: String? = null,
    val activation: String? = null,
    @SerialName("usages")
    val editoUsages: ArrayList<O2EditoUsages>? = null
) : java.io.Serializable
