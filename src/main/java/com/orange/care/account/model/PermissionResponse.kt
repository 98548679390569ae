/*
 * Holds nullable timeout, info and confidentiality-state fields, plus error data inherited from
 * AbstractError.
 */
package com.orange.care.account.model

import com.orange.care.core.model.erable.AbstractError
import kotlinx.serialization.Serializable

@Serializable
data class PermissionResponse(
        var timeout: Boolean? = null,
        var info: String? = null,
        var state: ConfidentialityPermissionState? = null
) : AbstractError(), java.io.Serializable {

    /**
     * Declared in the body, so data-class equals, hashCode and copy ignore it.
     */
    var isError: Boolean = false

}
