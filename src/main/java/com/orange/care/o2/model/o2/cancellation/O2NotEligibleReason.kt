/*
 * Holds three optional text fields; each is null when its key is absent from decoded input.
 */
package com.orange.care.o2.model.o2.cancellation

import kotlinx.serialization.Serializable

@Serializable
data class O2NotEligibleReason(
    var type : String? = null,
    var title : String? = null,
    var description : String? = null
):java.io.Serializable {
}
