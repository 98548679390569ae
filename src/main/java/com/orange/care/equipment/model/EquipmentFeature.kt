/*
 * Holds a nullable link and title, serializable through both kotlinx.serialization and
 * java.io.Serializable.
 */
package com.orange.care.equipment.model

import com.orange.care.core.model.link.Link
import java.io.Serializable

@kotlinx.serialization.Serializable
data class EquipmentFeature(val link: Link?, val title: String?) : Serializable
