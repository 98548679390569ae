/*
 * Pairs an installed contract id with a role type and an optional ParametrageProcuration.
 */
package com.orange.care.family.model

import kotlinx.serialization.Serializable

/**
 * Every field defaults to null, so decoding tolerates missing keys.
 */
@Serializable
data class AssociatedContractsRole(val installedContractId: String? = null,
                              val roleType: String? = null,
                              val parametrageProcuration: ParametrageProcuration? = null) : java.io.Serializable
