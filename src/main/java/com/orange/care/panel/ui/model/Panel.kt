/*
 * Holds a panel's serializable data: title, link, stories, display limit and portfolio validation
 * rules, with every field nullable.
 */
package com.orange.care.panel.ui.model

import com.orange.care.core.model.link.Link
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only portfolioValidationRules has no default, so every constructor call must pass it; the
 * SerialName maps it to the singular JSON key portfolioValidationRule.
 */
@Serializable
data class Panel(
    val id: String? = null,
    @SerialName("portfolioValidationRule") val portfolioValidationRules: List<PortfolioValidationRule>?,
    val title: String? = null,
    val alt: String? = null,
    val trackingId: String? = null,
    val link: Link? = null,
    val stories: List<Story>? = null,
    val displayLimit : Int? = null
)
