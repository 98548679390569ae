/*
 * Extends the default opt-in with an email consent flag, serialized under the name byEmail.
 */
package com.orange.care.bill.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class SubscriptCommercialOptin : SubscriptDefaultOptin(), java.io.Serializable {
    @SerialName("byEmail")
    var isByEmail = false
        private set
}
