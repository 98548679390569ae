/*
 * Holds one search result decoded with kotlinx.serialization, carrying both content fields such as
 * title and resume and product fields such as brand, stock and prices.
 */
package com.orange.care.search.model

import com.orange.care.core.model.link.Link
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property is nullable and defaults to null, so a JSON object missing any key still decodes.
 * SerialName maps keys like _highlightResult and sitelinks onto these property names.
 * java.io.Serializable also allows Java object serialization.
 */
@Serializable
data class Hit(
    val query: String? = null,
    val objectID: String? = null,
    @SerialName("_highlightResult")
    val highlightResult: HitHighlightResult? = null,
    @SerialName("_rankingInfo")
    val rankingInfo: HitRankingInfo? = null,
    @SerialName("_distinctSeqID")
    val distinctSeqID: Int? = null,
    val title: String? = null,
    val resume: String? = null,
    val url: String? = null,
    val urlmobile: Link? = null,
    @SerialName("sitelinks")
    val siteLinks: List<HitSimpleLink>? = null,
    val brand: String? = null,
    val model: String? = null,
    val stock: Boolean? = null,
    val status: String? = null,
    val promotionType: String? = null,
    val availability: String? = null,
    val urlPicture: String? = null,
    val features: String? = null,
    val price: Float? = null,
    val priceWithPromotion: Float? = null,
    val price4xCb:  Float? = null,
    val promotionPrice: Float? = null,
    val das: HitDas? = null,
    val declinations: HitDeclinations? = null
) : java.io.Serializable
