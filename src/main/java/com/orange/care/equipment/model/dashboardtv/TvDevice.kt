/*
 * Describes one TV device, with a required title and description plus an optional image, label,
 * usage code and link.
 */
package com.orange.care.equipment.model.dashboardtv

import com.orange.care.core.model.link.Link
import kotlinx.serialization.Serializable

/**
 * It can be encoded by kotlinx.serialization and also by Java serialization.
 */
@Serializable
data class TvDevice(val title: String,
                    val desc: String,
                    val imageUrl: String?,
                    val urlLabel: String?,
                    val usageCode: String?,
                    val link: Link?) : java.io.Serializable
