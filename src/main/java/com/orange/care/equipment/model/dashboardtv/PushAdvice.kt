/*
 * Holds a TV dashboard advice entry that can be decoded with kotlinx.serialization and is also
 * Java-serializable; only link is non-nullable.
 */
package com.orange.care.equipment.model.dashboardtv

import com.orange.care.core.model.link.Link
import kotlinx.serialization.Serializable

@Serializable
data class PushAdvice(
    val title: String?,
    val alt: String?,
    val link: Link,
    val urlLabel: String?,
    val desc: String?,
    val code: String?,
    val advTracker: String?,
    val imageUrl: String?
) : java.io.Serializable
