/*
 * Serializable TV dashboard action; unlike PushAdvice, every property here is nullable, including
 * link.
 */
package com.orange.care.equipment.model.dashboardtv

import com.orange.care.core.model.link.Link
import kotlinx.serialization.Serializable

@Serializable
data class TvAction(
    val title: String?,
    val desc: String?,
    val imageUrl: String?,
    val urlLabel: String?,
    val link: Link?,
) : java.io.Serializable
