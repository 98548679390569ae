/*
 * Carries an optional media type and temporization, plus a MediaNodes list that starts empty
 * rather than null.
 */
package com.orange.care.djingo.models.dto.messages

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Serializable
@Keep
data class Medias (
    var type: String? = null,
    var temporization : Int? = null,
    var mediaNodes : ArrayList<MediaNodes> = arrayListOf()
) : java.io.Serializable
