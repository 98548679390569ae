/*
 * Pairs a category with a spending limit that defaults to zero yet still accepts null.
 */
package com.orange.care.aster.model

import kotlinx.serialization.Serializable

@Serializable
data class AsterPostCeiling(
    val category: String? = null,
    val spendingLimitAmount: Int? = 0,
) : java.io.Serializable
