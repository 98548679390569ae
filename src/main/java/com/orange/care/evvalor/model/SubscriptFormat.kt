/*
 * Holds a subscription format's title and modifications error label, both null by default.
 */
package com.orange.care.evvalor.model

import java.io.Serializable

@kotlinx.serialization.Serializable
data class SubscriptFormat(val title : String? = null,
                           val modificationsError: MessageLabel? = null) : Serializable {
}
