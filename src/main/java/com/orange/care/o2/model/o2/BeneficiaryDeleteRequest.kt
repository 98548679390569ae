/*
 * Request body for removing a beneficiary; both strings are required and non-null.
 */
package com.orange.care.o2.model.o2

import kotlinx.serialization.Serializable

@Serializable
data class BeneficiaryDeleteRequest(
    val discountRightCode: String,
    val cid: String
)
