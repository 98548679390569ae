/*
 * Light- and dark-mode image URLs, each nullable and null when absent.
 */
package com.orange.care.dashboard.model

import kotlinx.serialization.Serializable

@Serializable
data class DashboardSubscriptionImageUrl(
    val lightMode: String? = null,
    val darkMode: String? = null
) : java.io.Serializable
