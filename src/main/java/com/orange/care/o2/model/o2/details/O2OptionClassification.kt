/*
 * Carries an option's name and type, both null when absent from decoded input.
 */
package com.orange.care.o2.model.o2.details

import kotlinx.serialization.Serializable

@Serializable
data class O2OptionClassification(
    val name: String? = null,
    val type: String? = null
) : java.io.Serializable
