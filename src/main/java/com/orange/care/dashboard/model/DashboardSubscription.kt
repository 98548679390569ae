/*
 * A dashboard subscription's tracking id, texts, image and link, all nullable with null defaults,
 * so missing JSON keys decode to null.
 */
package com.orange.care.dashboard.model

import com.orange.care.core.model.link.Link
import kotlinx.serialization.Serializable

@Serializable
data class DashboardSubscription(
    val idTracking: String? = null,
    val title: String? = null,
    val description: String? = null,
    val imageUrl: DashboardSubscriptionImageUrl? = null,
    val link: Link? = null
) : java.io.Serializable
