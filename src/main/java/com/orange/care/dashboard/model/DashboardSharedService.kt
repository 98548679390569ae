/*
 * Describes a shared dashboard service by kind, name, texts, image id or URL and link; every field
 * is optional.
 */
package com.orange.care.dashboard.model

import com.orange.care.core.model.link.Link
import java.io.Serializable

/**
 * When decoding, an absent type falls back to UNKNOWN and other absent fields become null.
 */
@kotlinx.serialization.Serializable
data class DashboardSharedService(
        val type: DashboardSharedServiceType? = DashboardSharedServiceType.UNKNOWN,
        val name: String? = null,
        val content: String? = null,
        val description: String? = null,
        val imageId: String? = null,
        val imgUrl: String? = null,
        val link: Link? = null
) : Serializable
