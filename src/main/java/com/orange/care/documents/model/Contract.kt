/*
 * Describes a contract record that kotlinx.serialization decodes, with a nested address whose type
 * supplies a string resource for its label. All types also implement java.io.Serializable.
 */
package com.orange.care.documents.model

import com.orange.care.portfolio.model.ContractItemStatus
import com.orange.mysosh.R
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class Contract(
    val cid: String? = "",
    val insurance: Insurance?,
    val label: String? = "",
    val marketingOperator: String = "",
    val publicNumber: String? = "",
    val address: Address?,
    @SerialName("@controls") val controls: Controls?,
    val status: ContractItemStatus? = null
) : java.io.Serializable {

    @Serializable
    data class Address(
        val value: String? = "",
        val type: AddressType?
    ) : java.io.Serializable

    @Serializable
    enum class AddressType(val value: String) {
        BILLING("BILLING"),
        INSTALLATION("INSTALLATION");

        /**
         * BILLING gives the billing label. INSTALLATION, and any constant added later, falls to
         * the installation label.
         */
        fun getStringId() = when (this) {
            BILLING -> R.string.documents_proof_of_contract_billing_address
            else -> R.string.documents_proof_of_contract_installation_address
        }
    }
}
