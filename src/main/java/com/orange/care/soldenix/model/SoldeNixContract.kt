/*
 * Models a payment-means contract that can be serialized both with kotlinx.serialization and with
 * Java serialization. Two enums map each payment type, and each process the contract is eligible
 * for, to an Android string resource. Every contract field is nullable, and eligibility becomes an
 * empty list when it is omitted.
 */
package com.orange.care.soldenix.model

import com.orange.mysosh.R
import kotlinx.serialization.Serializable

@Serializable
data class SoldeNixContract(
        val cid: String?,
        val type: MeanType?,
        val iban: Iban?,
        val eligibility: List<MeanProcess>? = ArrayList(),
        val lastUpdated: String?,
        val support: SoldeNixSupport?
) : java.io.Serializable {

    @Suppress("unused")
    enum class MeanType {
        NON_DOMICILIE {
            override val labelResource = R.string.payment_mean_payment_type_non_domicilie
        },
        PRELEVEMENT {
            override val labelResource = R.string.payment_mean_payment_type_prelevement
        },
        PRELEVEMENT_ETRANGER {
            override val labelResource = R.string.payment_mean_payment_type_prelevement_etranger
        },
        TIP {
            override val labelResource = R.string.payment_mean_payment_type_tip
        },
        AMEX {
            override val labelResource = R.string.payment_mean_payment_type_amex
        },
        UNKNOWN {
            override val labelResource = R.string.payment_mean_payment_type_unknown
        };
        /**
         * Each constant overrides this with its own string resource id, so callers can show a
         * label without branching on the constant.
         */
        abstract val labelResource: Int
    }

    @Suppress("unused")
    enum class MeanProcess {
        NON_DOMICILIE {
            override val labelResource = R.string.payment_mean_payment_type_non_domicilie
        },
        PRELEVEMENT {
            override val labelResource = R.string.payment_mean_payment_type_prelevement
        },
        MODIF_COORD {  // TODO PRELEVEMENT et MODIF_COORD donne le meme libelle normalement ?
            override val labelResource = R.string.payment_mean_payment_type_prelevement
        },
        TIP {
            override val labelResource = R.string.payment_mean_payment_type_tip
        },
        EDIT_DEBIT_DATE {
            // Unlike its siblings, this constant points to a screen-title string rather than a
            // payment-type label.
            override val labelResource = R.string.payment_mean_payment_edit_debit_date_title
        },
        UNKNOWN {
            override val labelResource = R.string.payment_mean_payment_type_unknown
        };
        abstract val labelResource: Int
    }

    /**
     * Only the cid is checked: a null or empty cid rules the contract out of the cache, even when
     * type, iban and the other fields are set.
     */
    fun isValidForCache() = !cid.isNullOrEmpty()
}
