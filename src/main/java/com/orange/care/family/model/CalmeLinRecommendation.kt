/*
 * Pairs two optional RecoStructure values, both defaulting to null, serializable by Java and
 * kotlinx serialization.
 */
package com.orange.care.family.model

import com.orange.care.reco.model.RecoStructure
import java.io.Serializable
import kotlinx.serialization.Serializable as Serializable2

@Serializable2
data class CalmeLinRecommendation (
    val calmeLin: RecoStructure? = null,
    val familyHomePage: RecoStructure? = null
) : Serializable
