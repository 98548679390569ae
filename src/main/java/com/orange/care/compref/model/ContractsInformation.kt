/*
 * Two optional contract-availability flags; each stays null when absent from decoded data.
 */
package com.orange.care.compref.model

import java.io.Serializable

@kotlinx.serialization.Serializable
data class ContractsInformation(
    val availableAdministratorContract: Boolean? = null,
    val availableProContract: Boolean? = null
) : Serializable
