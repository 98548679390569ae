/*
 * Holds state, main and additional texts of a part; JSON supplies the state under the stateText
 * key.
 */
package com.orange.care.conso.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class AdditionalPart (

        @SerialName("stateText")
        var state: String? = null,
        var mainText: String? = null,
        var additionalText: String? = null
) : java.io.Serializable
