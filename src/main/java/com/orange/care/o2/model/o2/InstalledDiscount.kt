/*
 * Carries an installed discount's dates, catalog details, isFmr flag and sponsor line.
 */
package com.orange.care.o2.model.o2

import kotlinx.serialization.Serializable
import java.io.Serializable as JavaSerializable

/**
 * Every property has a default, so kotlinx decoding accepts input that omits any field.
 */
@Serializable
data class InstalledDiscount (
    var activationDate : String? = null,
    var endDate : String? = null,
    var catalogDetails : CatalogDetails? = null,
    var isFmr : Boolean = false,
    var sponsorLineNumber : String? = null
) : JavaSerializable
