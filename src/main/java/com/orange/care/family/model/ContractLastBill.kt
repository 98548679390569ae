/*
 * Holds a contract's last bill amount and date; either is null when absent from the input.
 */
package com.orange.care.family.model

import com.orange.care.core.model.erable.AbstractError
import kotlinx.serialization.Serializable

@Serializable
data class ContractLastBill(
    val amount: Int? = null,
    val date: String? = null
) : java.io.Serializable, AbstractError()
