/*
 * Bundles a title, description, image URL and link, all nullable, serializable through both Java
 * serialization and kotlinx.serialization.
 */
package com.orange.care.equipment.model

import com.orange.care.core.model.link.Link
import java.io.Serializable
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable as Serializable2

@Serializable2
data class HpSimPush(val title: String?,
                     @SerialName("desc") val description: String?,
                     val imageUrl: String?,
                     val link: Link?) : Serializable
