/*
 * Holds one shop showcase entry decoded with kotlinx.serialization; every property is nullable and
 * defaults to null, so keys missing from the input stay null.
 */
package com.orange.care.shop.model

import com.orange.care.core.model.link.Link
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Three properties read differently named keys: prefix_price, per_month and image. Java
 * serialization of an instance succeeds only if its nested Link, Analytics, LegalNotice and
 * ItemAttribute values are Java-serializable too.
 */
@Serializable
data class Vitrine(
    val template: String? = null,
    val title: String? = null,
    val capacity: String? = null,
    val description: String? = null,
    val theme: String? = null,
    val tag: String? = null,
    @SerialName("prefix_price")
    val pricePrefix: String? = null,
    val price: String? = null,
    val mentions: String? = null,
    @SerialName("per_month")
    val isPerMonth: Boolean? = null,
    @SerialName("image")
    val imageLink: String? = null,
    val link: Link? = null,
    val alt: String? = null,
    val analytics: Analytics? = null,
    val legalNotice: LegalNotice? = null,
    val attributes: List<ItemAttribute>? = null
) : java.io.Serializable
