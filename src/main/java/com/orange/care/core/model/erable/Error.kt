/*
 * Serializable error model filled by deserialization, with a method that reduces it to a message
 * and sub-message pair, preferring messages over customerMessage.
 */
package com.orange.care.core.model.erable

import android.text.TextUtils
import app.listener.Pair2

@kotlinx.serialization.Serializable
open class Error() : java.io.Serializable {
    var code: String? = null
    var time: String? = null
    var requestId: String? = null
    var technicalMessage: String? = null
    var technicalDescription: String? = null
    var customerMessage: CustomerMessage? = null
    var messages: ErrorMessages? = null
    /**
     * The JSON key is details; this list is separate from the nested ErrorMessages.details list
     * used below.
     */
    @kotlinx.serialization.SerialName("details")
    var errorDetails: MutableList<ErrorDetail>? = null
    var httpCode: Int? = null

    // Post treatment on error
    fun extractMessageFromError(): Pair2<String?, String?>? {
        var message: String? = null
        var subMessage: String? = null
        if (this.messages != null) {
            message = messages!!.long
            val details = this.messages!!.details
            // Null or empty details leave subMessage null while message keeps messages.long.
            if (details != null && details.isNotEmpty()) {
                val stringBuilder = java.lang.StringBuilder()
                var i = 0
                for (detail in details) {
                    // i counts appended entries, so newlines separate only non-empty ones: ["a",
                    // "", "b"] gives "a\nb".
                    if (i != 0 && !TextUtils.isEmpty(detail)) {
                        stringBuilder.append("\n")
                    }
                    if (!TextUtils.isEmpty(detail)) {
                        stringBuilder.append(detail)
                        i++
                    }
                }
                subMessage = stringBuilder.toString()
            }
        } else if (this.customerMessage != null) {
            message = this.customerMessage!!.message
            subMessage = this.customerMessage!!.subMessage
        }
        return Pair2(message, subMessage)
    }
}
