/*
 * Describes a category holding optional equipment, ceiling info and unavailability details.
 */
package com.orange.care.aster.model

import kotlinx.serialization.Serializable

@Serializable
data class AsterCategory(
    val id: String? = null,
    val name: String? = null,
    val unavailableInfo: Boolean = false,
    val unavailableMessage: UnavailableMessage? = null,
    val equipments: List<AsterEquipment>? = null,
    val ceilingInfo: AsterCeilingInfo? = null,
) : java.io.Serializable
