/*
 * Read-only data for a dashboard helping item: label, link, content lines, image URL and cid,
 * advTracker and code strings.
 */
package com.orange.care.dashboard.model

import com.orange.care.core.model.link.Link
import kotlinx.serialization.Serializable

/**
 * Every field defaults to null, so a key missing from the input decodes to null.
 */
@Serializable
data class DashboardItemHelping(
    val label: String? = null,
    val link: Link? = null,
    val content: ArrayList<String>? = null,
    val imgUrl: String? = null,
    val cid: String? = null,
    val advTracker: String? = null,
    val code: String? = null
): java.io.Serializable
