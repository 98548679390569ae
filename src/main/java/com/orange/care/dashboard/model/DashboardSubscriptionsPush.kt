/*
 * Optional description, label and Link for one push; every field defaults to null when absent.
 */
package com.orange.care.dashboard.model

import com.orange.care.core.model.link.Link
import kotlinx.serialization.Serializable

@Serializable
data class DashboardSubscriptionsPush(
    val description: String? = null,
    val urlLabel: String? = null,
    val link: Link? = null
) : java.io.Serializable
