/*
 * Decoding requires the hasRefund key because it has no default, though its value may be null.
 */
package com.orange.care.o2.model.o2.cancellation

import kotlinx.serialization.Serializable

@Serializable
data class O2Refund(var hasRefund: Boolean?, var message: String? = null):java.io.Serializable{
}
