/*
 * Pairs a nullable label with a nullable Link, both defaulting to null.
 */
package com.orange.care.account.model

import com.orange.care.core.model.link.Link
import java.io.Serializable

@kotlinx.serialization.Serializable
data class ConfidentialityItemButton(
    val label: String? = null,
    val link: Link? = null
) : Serializable
