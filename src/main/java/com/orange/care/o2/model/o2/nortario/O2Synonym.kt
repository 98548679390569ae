/*
 * Holds one synonym entry; every field is nullable and defaults to null when absent from input.
 */
package com.orange.care.o2.model.o2.nortario

import kotlinx.serialization.Serializable

@Serializable
data class O2Synonym(val destinationCode: String? = null,
                     val countryCode: String? = null,
                     val aliasDescription: String? = null) : java.io.Serializable
