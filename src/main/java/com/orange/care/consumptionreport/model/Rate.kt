/*
 * Pairs an optional text value with a percentage whose default is 0 rather than null.
 */
package com.orange.care.consumptionreport.model

import kotlinx.serialization.Serializable

@Serializable
data class Rate(@Serializable var value: String? = null,
                @Serializable var percentage: Int? = 0) : java.io.Serializable
