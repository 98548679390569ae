/*
 * Serializable record of a linked contract, with every field nullable and defaulting to null.
 */
package com.orange.care.family.model

import kotlinx.serialization.Serializable

@Serializable
data class AssociatedContract(
    val installedContractId: String? = null,
    val isRestrictedUser: Boolean? = null,
    val procuration: Procuration? = null
) : java.io.Serializable
