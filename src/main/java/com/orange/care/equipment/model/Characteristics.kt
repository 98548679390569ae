/*
 * Holds one equipment item's characteristics as nullable values, serializable through both
 * kotlinx.serialization and Java Serializable.
 */
package com.orange.care.equipment.model

import kotlinx.serialization.Serializable

/**
 * Only deviceUrl, empreintecarbone and ecorating have defaults, so only these may be missing from
 * decoded input.
 */
@Serializable
data class Characteristics (
        val deviceImei: String?,
        val equipmentFeature: EquipmentFeature?,
        val equipmentTitle: String?,
        val usageCategoryLabel: String?,
        val usageCode: String?,
        val usageConsoCode: String?,
        val usageLine: String?,
        /** url of device */
        val deviceUrl: String? = null,
        /** carbon footprint */
        val empreintecarbone: Float? = null,
        val ecorating: Int? = null,
        val attributes: CharacteristicsAttributes?):java.io.Serializable
