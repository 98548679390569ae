/*
 * Holds a recommendation's id, title, description and button labels and its target Link; every
 * field defaults to null and the class supports both kotlinx and Java serialization.
 */
package com.orange.care.o2.model.o2

import com.orange.care.core.model.link.Link
import com.orange.care.core.model.link.TargetSerializer
import com.orange.care.family.model.RecommendationId
import kotlinx.serialization.Serializable
import java.io.Serializable as JavaSerializable

@Serializable
data class ServiceRecommendation(
    var id: RecommendationId? = null,
    var titleLabel: String? = null,
    var descriptionLabel: String? = null,
    var buttonLabel: String? = null,
    @Serializable(with = TargetSerializer::class)
    var target: Link? = null
) : JavaSerializable
