/*
 * Groups a nullable title with a list of footer items.
 */
package com.orange.care.account.model

import java.io.Serializable

@kotlinx.serialization.Serializable
data class ConfidentialityFooter(
    val title: String? = null,
    val items: ArrayList<ConfidentialityFooterItem>? = null
) : Serializable
