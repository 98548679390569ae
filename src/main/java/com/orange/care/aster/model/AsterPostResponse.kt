package com.orange.care.aster.model

import com.orange.care.core.model.erable.AbstractError
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Absent lists stay null; isPartial is outside the constructor, so equals, hashCode and copy
 * ignore it.
 */
@Serializable
data class AsterPostResponse(

        /** List of aster services **/
        @SerialName("services")
        val services: List<AsterResponseService>? = null,

        /** List of aster ceilings **/
        @SerialName("ceiling")
        val ceiling: List<AsterResponseCeiling>? = null
) : AbstractError(), java.io.Serializable{
    /** Whether the response is partial **/
    var isPartial = false
}
