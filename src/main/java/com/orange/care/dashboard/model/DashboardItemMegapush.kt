/*
 * Holds one dashboard megapush entry as nullable text fields plus an optional link, usable with
 * both kotlinx.serialization and Java serialization.
 */
package com.orange.care.dashboard.model

import com.orange.care.core.model.link.Link
import kotlinx.serialization.Serializable

/**
 * Every property defaults to null, so decoding accepts input that omits any key.
 */
@Serializable
data class DashboardItemMegapush(
    val cid: String? = null,
    val priority: String? = null,
    val code: String? = null,
    val secondaryCode: String? = null,
    val label: String? = null,
    val urlLabel: String? = null,
    val content: String? = null,
    val advTracker: String? = null,
    val imgUrl: String? = null,
    val link: Link? = null,
) : java.io.Serializable
