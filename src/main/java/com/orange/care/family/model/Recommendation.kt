/*
 * Carries a recommendation's typed id, its title, description and button labels, and a link, with
 * each field null by default.
 */
package com.orange.care.family.model

import com.orange.care.core.model.link.Link
import kotlinx.serialization.Serializable

@Serializable
data class Recommendation(val id: RecommendationId? = null,
                          val titleLabel: String? = null,
                          val descriptionLabel: String? = null,
                          val buttonLabel: String? = null,
                          val link: Link? = null) : java.io.Serializable
