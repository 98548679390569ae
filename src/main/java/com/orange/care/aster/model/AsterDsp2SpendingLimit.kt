/*
 * Holds a spent amount and a spending limit, both nullable and defaulting to zero.
 */
package com.orange.care.aster.model

import java.io.Serializable

@kotlinx.serialization.Serializable
data class AsterDsp2SpendingLimit(
        val spentAmount: Float? = 0f,
        val spendingLimit: Int? = 0
) : Serializable
