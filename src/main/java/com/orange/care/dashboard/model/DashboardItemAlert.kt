/*
 * Holds an alert's optional title, link, text and identifier strings, each defaulting to null.
 */
package com.orange.care.dashboard.model

import com.orange.care.core.model.link.Link
import java.io.Serializable

/**
 * Both serializers also need Link to be serializable.
 */
@kotlinx.serialization.Serializable
data class DashboardItemAlert(
    val title: String? = null,
    val link: Link? = null,
    val text: String? = null,
    val cid: String? = null,
    val advTracker: String? = null,
    val code: String? = null
) : Serializable
