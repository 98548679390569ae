/*
 * Price data for kotlinx and Java serialization; amount defaults to zero, while the other fields
 * default to null.
 */
package com.orange.care.o2.model.o2

import java.io.Serializable

@kotlinx.serialization.Serializable
data class Price(var type: String? = null, var recurringChargePeriod: String? = null, var amount: Int? = 0):
        Serializable {
    companion object {
        const val RECURRING = "recurring"
    }
}
