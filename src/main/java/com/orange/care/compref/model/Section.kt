/*
 * Holds an optional id, title, subtitle list and permissions; the null defaults let kotlinx decode
 * JSON that lacks any key.
 */
package com.orange.care.compref.model

import kotlinx.serialization.Serializable

@Serializable
data class Section(val id: String? = null, val title: String? = null, val subtitles: List<Subtitle>? = null, val permissions: SectionPermissions? = null): java.io.Serializable {

}
