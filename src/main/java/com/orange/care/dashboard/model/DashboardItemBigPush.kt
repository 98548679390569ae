/*
 * Holds a dashboard push card read through kotlinx.serialization, with imageUrl taken from the
 * JSON key imageURL; getImgResParsed passes that stored value and a Context to
 * AppUtils.buildImageUrl.
 */
package com.orange.care.dashboard.model

import android.content.Context
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import app.util5.AppUtils

@Serializable
data class DashboardItemBigPush(

    @SerialName("imageURL")
    val imageUrl: String? = null,
    val label: String? = null,
    val detail: String? = null,
    val legalNotice: String? = null,
    val button: DashboardItemButton? = null
) : java.io.Serializable {
    // Serialized, but not part of equals/hashCode/toString/copy
    var type: String? = null
    /**
     * Also declared in the class body, so two items that differ only in mirror still compare equal
     * and copy() resets it to false.
     */
    var mirror: Boolean = false

    companion object {
        const val DEFAULT = "DEFAULT"
    }

    fun getImgResParsed(context: Context): String? {
        return AppUtils.buildImageUrl(context, imageUrl)
    }
}
