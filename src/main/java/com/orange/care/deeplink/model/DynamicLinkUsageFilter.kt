/*
 * Holds optional usage type strings, null by default, and supports both serialization mechanisms.
 */
package com.orange.care.deeplink.model

import kotlinx.serialization.Serializable

@Serializable
data class DynamicLinkUsageFilter(
    val usageTypes: ArrayList<String>? = null
) : java.io.Serializable
