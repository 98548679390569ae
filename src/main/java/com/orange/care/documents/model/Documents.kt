/*
 * Groups optional additional info, contracts and documents; each defaults to null when absent.
 */
package com.orange.care.documents.model

import kotlinx.serialization.Serializable

@Serializable
data class Documents(
    val additionalInfo: AdditionalInfo? = null,
    val contracts: ArrayList<Contract>? = null,
    val documents: ArrayList<Document>? = null
)
