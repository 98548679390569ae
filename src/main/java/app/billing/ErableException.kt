/*
 * An exception carrying a parsed Error plus a user-facing message and sub-message; the superclass
 * gets no message, so toString prints these three fields.
 */
package app.billing

import com.orange.care.core.model.erable.Error
import kotlinx.serialization.Serializable

@Serializable
data class ErableException @JvmOverloads constructor(
        val error : Error? = null,
        val  userMessage : String? = null,
        val userSubMessage : String? = null
) : Exception() {
    override fun toString(): String {
        return "ErableException(error=$error, userMessage=$userMessage, userSubMessage=$userSubMessage)"
    }
}
