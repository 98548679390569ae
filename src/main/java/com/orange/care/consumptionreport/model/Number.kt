/*
 * Three nullable counts that default to zero and can be serialized with both kotlinx.serialization
 * and java.io.Serializable.
 */
package com.orange.care.consumptionreport.model

import kotlinx.serialization.Serializable

@Serializable
data class Number(
    var customerBills: Int? = 0,
    var months: Int? = 0,
    var products: Int? = 0
) : java.io.Serializable
