/*
 * Serializable response holding an optional Account and inheriting from AbstractError; equality,
 * hashing and text form look only at the account.
 */
package com.orange.care.account.model

import com.orange.care.core.model.erable.AbstractError
import kotlinx.serialization.Serializable

@Serializable
open class AccountResponse : AbstractError(), java.io.Serializable {
    var account: Account? = null

    /**
     * Two responses are equal when their accounts are equal, both null included; inherited
     * AbstractError state is ignored.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AccountResponse) return false

        if (account != other.account) return false

        return true
    }

    override fun hashCode(): Int {
        // A null account hashes to 0, consistent with equals.
        return account?.hashCode() ?: 0
    }

    override fun toString(): String {
        return "AccountResponse(account=$account)"
    }
}
