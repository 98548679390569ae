/*
 * Holds an option's display flags, message texts, date range and prices as unparsed nullable
 * strings, and can be serialized with both kotlinx.serialization and Java serialization.
 */
package com.orange.care.o2.model.o2

import kotlinx.serialization.Serializable

/**
 * Every property defaults to null, so decoding still succeeds when any key is missing.
 */
@Serializable
data class OptionMessage(
        var displayOnHomeScreen: Boolean? = null,
        var displayOnOptionScreen: Boolean? = null,
        var message: String? = null,
        var fullMessage: String? = null,
        var accessibleMessage: String? = null, // message accessible
        var startDate: String? = null,
        var endDate: String? = null,
        var priceWithDiscount: String? = null,
        var priceWithoutDiscount: String? = null,
        var periodicity: String? = null
) : java.io.Serializable
