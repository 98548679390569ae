package com.orange.authentication.manager.passkey.authorization.deported

import android.os.Bundle
import androidx.navigation.NavDirections
import com.orange.authentication.manager.R

/**
 * Actions of the deported authorization graph, in the shape Safe Args gives them; instances come
 * only from the companion factory.
 */
abstract class PasskeyDeportedAuthorizationDirections private constructor() {
    companion object {
        fun toResultAction(statusText: String): NavDirections = ToResultAction(statusText)
    }

    class ToResultAction(
        private val statusText: String,
    ) : NavDirections {
        override val actionId: Int = R.id.toResultAction
        override val arguments: Bundle
            get() {
                val result = Bundle()
                // The result destination reads its status text under this argument name.
                result.putString("statusText", this.statusText)
                return result
            }

        override fun toString(): String = "ToResultAction(statusText=$statusText)"

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ToResultAction) return false
            return statusText == other.statusText
        }

        override fun hashCode(): Int = statusText.hashCode()
    }
}
