/*
 * One footer entry: two image strings, a title and an optional button, each nullable.
 */
package com.orange.care.account.model

import java.io.Serializable

@kotlinx.serialization.Serializable
data class ConfidentialityFooterItem(
    val orangeImage: String? = null,
    val soshImage: String? = null,
    val title: String? = null,
    val button: ConfidentialityItemButton? = null
) : Serializable
