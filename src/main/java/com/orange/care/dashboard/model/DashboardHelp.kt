/*
 * Pairs text with a Link; with no defaults, decoding needs both keys.
 */
package com.orange.care.dashboard.model

import com.orange.care.core.model.link.Link
import kotlinx.serialization.Serializable

@Serializable
data class DashboardHelp (
    val text: String,
    val link: Link
):java.io.Serializable
