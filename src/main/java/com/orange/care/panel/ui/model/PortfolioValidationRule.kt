/*
 * Holds one field/value pair from a panel's portfolio validation rules, with both parts nullable.
 */
package com.orange.care.panel.ui.model

import kotlinx.serialization.Serializable

@Serializable
data class PortfolioValidationRule(
    val field: String? = null,
    val value: String? = null
)
