/*
 * Wraps one optional push link id, serializable by kotlinx.serialization and Java serialization.
 */
package com.orange.care.bill.model

import kotlinx.serialization.Serializable

@Serializable
data class PushLink(
        val id: String? = null
) : java.io.Serializable
