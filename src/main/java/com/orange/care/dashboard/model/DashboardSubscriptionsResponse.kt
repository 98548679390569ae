/*
 * Top-level subscriptions payload: pageTitle is required, while the subscription and push lists
 * are null when omitted.
 */
package com.orange.care.dashboard.model

import kotlinx.serialization.Serializable
import java.util.ArrayList

@Serializable
data class DashboardSubscriptionsResponse(
    val pageTitle: String,
    val subscriptions: ArrayList<DashboardSubscription>? = null,
    val pushes: ArrayList<DashboardSubscriptionsPush>? = null
) : java.io.Serializable
