/*
 * Holds a default opt-in label and an SMS flag, read from JSON.
 */
package com.orange.care.bill.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
open class SubscriptDefaultOptin: java.io.Serializable {
    /**
     * Private setters mean that outside code can only read these values.
     */
    @SerialName("label") var optinLabel: String? = null
        private set
    @SerialName("bySMS") var isBySms: Boolean = false
        private set
}
