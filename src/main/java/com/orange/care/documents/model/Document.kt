/*
 * Holds one document record decoded with kotlinx.serialization. Every property is nullable and
 * defaults to null, so a payload missing any key still decodes. The JSON key "@controls" maps to
 * controls. The class also implements java.io.Serializable, which Controls implements as well.
 */
package com.orange.care.documents.model

import java.io.Serializable
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable as Serializable2

/**
 * The alias keeps the kotlinx annotation apart from the imported java.io.Serializable interface,
 * since both are named Serializable.
 */
@Serializable2
data class Document(
    val cid: String? = null,
    @SerialName("@controls")
    val controls: Controls? = null,
    val createDate: String? = null,
    val customerId: String? = null,
    val id: String? = null,
    val label: String? = null,
    val marketingOperator: String? = null,
    val name: String? = null,
    val publicNumber: String? = null,
    val type: String? = null
): Serializable{
    /**
     * The type string is matched against these values case-sensitively, and they mix upper-case
     * codes with camelCase names.
     */
    companion object {
        const val TYPE_BT_RESTIT_MAT = "BT_RESTIT_MAT"
        const val TYPE_BT_REPARATION = "BT_REPARATION"
        const val TYPE_BT_RESTIT_PRET = "BT_RESTIT_PRET"
        const val TYPE_BT_RESTIT_AB_PRET = "BT_RESTIT_AB_PRET"
        const val TYPE_BT_JUSTIF_ACHAT_TV = "JUSTIF_ACHAT_TV"
        const val TYPE_FACTURE_PONCTUELLE = "FACTURE_PONCTUELLE"
        const val TYPE_PAYMENT_NOTICE = "KARAPASS"
        const val TYPE_MANDAT_SEPA = "mandat_sepa"
        const val TYPE_PROOF_PURCHASES = "proofPurchases"
        const val TYPE_INSURANCE = "insuranceMemberShip"
        const val TYPE_CONTRACT = "contracts"
        const val TYPE_PAYMENT_SCHEDULE = "paymentSchedule"
        const val TYPE_AMENDMENTS = "amendments"
        const val TYPE_DIGITAL_WILL = "digitalWill"
        const val TYPE_INSURANCE_DUTY_TO_ADVISE = "insuranceDutyToAdvise"
        const val TYPE_DIAGNOSTIC_TRAVAUX_CLIENT = "workDiagnosis"
    }
}
