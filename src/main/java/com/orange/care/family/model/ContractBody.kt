/*
 * Holds a contract id and its carrier type, which default to null and UNKNOWN when absent.
 */
package com.orange.care.family.model

import kotlinx.serialization.Serializable

@Serializable
data class ContractBody(val type: MobilePhoneCarrierType = MobilePhoneCarrierType.UNKNOWN,
                        val contractId: String? = null) : java.io.Serializable
