package com.orange.care.djingo.models.dto.session

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

/** A burger menu button's icon, one per brand. */
@Serializable
@Keep
data class ItemIcon(
    var orange: Reference? = null,
    var sosh: Reference? = null
) : java.io.Serializable {

    /** The icon's name, which the screen maps to a drawable. */
    @Serializable
    @Keep
    data class Reference(var reference: String? = null) : java.io.Serializable
}
