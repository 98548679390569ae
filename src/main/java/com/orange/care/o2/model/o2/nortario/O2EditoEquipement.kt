/*
 * Holds equipment editorial content: an optional offer block plus lists of included and suggested
 * passes and options, where every field is nullable and defaults to null.
 */
package com.orange.care.o2.model.o2.nortario

import kotlinx.serialization.Serializable

/**
 * Because each property has a default, kotlinx decoding leaves any field that is missing from the
 * input as null instead of failing.
 */
@Serializable
data class O2EditoEquipement(
        val withOffer: O2EditoWithOffer? = null,
        val includedPasses: ArrayList<O2EditoIncluded>? = null,
        val includedOptions: ArrayList<O2EditoIncluded>? = null,
        val suggestedPasses: ArrayList<O2EditoSuggestedElement>? = null,
        val suggestedOptions: ArrayList<O2EditoSuggestedElement>? = null
) : java.io.Serializable
