/*
 * Pairs an installed service's id with its categories and recommendation, all nullable and
 * defaulted, for kotlinx and Java serialization.
 */
package com.orange.care.o2.model.o2

import kotlinx.serialization.Serializable
import java.io.Serializable as JavaSerializable

@Serializable
data class InstalledService (
    var id: String? = null,
    var categories: ArrayList<InstalledServiceCategory>? = null,
    var recommendation: ServiceRecommendation? = null
) : JavaSerializable
