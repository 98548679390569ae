/*
 * Models one confidentiality section decoded with kotlinx.serialization; every field is nullable
 * with a null default, so missing keys decode to null. It also implements java.io.Serializable,
 * which needs each nested type to be serializable at runtime.
 */
package com.orange.care.account.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ConfidentialitySection(val id: String? = null,
                                  val title: String? = null,
                                  @SerialName("subtitles")
                                  val subtitle: ArrayList<ConfidentialitySectionSubtitle>? = null,
                                  val info: ConfidentialitySectionInfo? = null,
                                  val permissions: ConfidentialityPermissionReference? = null) : java.io.Serializable {
    companion object {
        const val COOKIE_SECTION_ID = "gestioncookie"

        const val ELBEDEX_SECTION_ID = "survotrelivebox"
        const val TV_AUDIENCE_SECTION_ID = "survotretvaudience"
        const val TV_SECTION_ID = "survotretv"

        const val THISAPP_SECTION_ID = "surcetteapplication"
        const val ACCESSAPPS_SECTION_ID = "applicationayantacces"
    }
}
