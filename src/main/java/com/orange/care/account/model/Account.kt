/*
 * Holds an account's optional sections (update data, legal text, identity, contact details,
 * consents, postal address, payment means) for kotlinx JSON decoding and Java serialization.
 */
package com.orange.care.account.model

import com.orange.care.rdv.model.account.ContactInformations
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property defaults to null, so a payload missing any key still decodes.
 */
@Serializable
data class Account(
    @SerialName("update")
    var update: Update? = null,

    var legalMentions: String? = null,
    var identity: Identity? = null,

    @SerialName("contactInformations")
    var contactInformations: ContactInformations? = null,


    @SerialName("consents")
    var consents: Consents? = null,

    var postalAddress: PostalAddress? = null,

    var paymentMeans: AccountPaymentMeans? = null
) : java.io.Serializable
