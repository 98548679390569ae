package com.orange.care.applications.model

import kotlinx.serialization.Serializable

/**
 * One usage statistic sent to the catalogue (ApplicationsApi postStats): the action ("viewList",
 * "store", "installed"), the application it concerns (its mid, or the install referrer) and when.
 */
@Serializable
data class AppsPlusSendStatData(
    val action: String,
    val app: String,
    val timestamp: Long
)
