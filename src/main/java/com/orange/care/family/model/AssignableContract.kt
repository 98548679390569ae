/*
 * Describes an assignable contract; its type comes from the JSON "type" key, and its association
 * flag defaults to false.
 */
package com.orange.care.family.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class AssignableContract(
    @SerialName("type") val assignableContractType: AssignableContractType? = null,
    val contractId: String? = null,
    val isAssociated: Boolean? = false
) : java.io.Serializable
