/*
 * Holds a spent amount, a mutable spending limit with min and max bounds, and two change dates,
 * all nullable.
 */
package com.orange.care.aster.model

import java.io.Serializable

@kotlinx.serialization.Serializable
data class AsterCustomerSpendingLimit(
    val spentAmount: Float? = 0f,
    var spendingLimit: Int? = null,
    val minLimit: Int? = 0,
    val maxLimit: Int? = 0,
    val lastChangeRequestDate: String? = null,
    val lastChangeDate: String? = null,
) : Serializable
