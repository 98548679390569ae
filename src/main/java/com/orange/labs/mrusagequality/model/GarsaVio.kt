/*
 * Holds a visibility flag, good and medium criteria strings and a Quality, serializable by Gson
 * (exposed fields only), kotlinx with snake_case keys, and Java serialization.
 */
package com.orange.labs.mrusagequality.model

import com.google.gson.annotations.Expose
import java.io.Serializable
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable as KSerializable

@KSerializable
open class GarsaVio : Serializable{
    /**
     * Nullable, so an absent key leaves null instead of false.
     */
    @Expose
    @SerialName("visible")
    var isVisible: Boolean? = null

    @Expose
    @SerialName("good_criterias")
    var goodCriterias: String? = null

    @Expose
    @SerialName("medium_criterias")
    var mediumCriterias: String? = null

    @Expose
    var quality: Quality? = null
}
