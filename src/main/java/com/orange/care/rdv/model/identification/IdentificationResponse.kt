/*
 * Kotlinx-serialization model of an identification response, also Java-serializable. It holds the
 * last update, contact information, the postal address with its change controls, the identity, and
 * the root-level relocation control. Only lastUpdate goes through the constructor. The other
 * properties have private setters, so only the decoder can fill them.
 */
package com.orange.care.rdv.model.identification

import com.orange.care.core.model.LinkMasonControl
import com.orange.care.core.model.TitleDescriptionLinkMasonControl
import com.orange.care.dashboard.model.IdentityHolder
import com.orange.care.rdv.model.account.ContactInformations
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property defaults to null, so JSON that lacks any of these keys still decodes.
 */
@Serializable
data class IdentificationResponse(val lastUpdate: LastUpdate? = null) : java.io.Serializable {

    // Filled only through deserialization; not part of equals/hashCode/toString/copy
    var contactInformation: ContactInformations? = null
        private set

    /**
     * Read from the JSON key "postalAddress", not from the Kotlin property name.
     */
    @SerialName("postalAddress")
    var postalAddressHolder: PostalAddressHolder? = null
        private set

    var identity: IdentityHolder? = null
        private set

    @SerialName("@controls")
    var identificationMason: IdentificationMason? = null
        private set

    @Serializable data class LastUpdate(val date: String? = null,
                                        val text: String? = null) : java.io.Serializable

    @Serializable data class PostalAddressHolder(@SerialName("@controls") val addressMason: PostalAddressMason? = null) : java.io.Serializable

    /**
     * Each control is read from a namespaced "identification:" key and stays null when absent, so
     * callers must check which address-change action was offered.
     */
    @Serializable data class PostalAddressMason(@SerialName("identification:modifyAddress") val modifyAddress: LinkMasonControl? = null,
                                                @SerialName("identification:modifyAddressPrepaid")  val modifyAddressPrepaid: TitleDescriptionLinkMasonControl? = null,
                                                @SerialName("identification:modifyObsAddress")  val modifyObsAddress: TitleDescriptionLinkMasonControl? = null) : java.io.Serializable

    @Serializable data class IdentificationMason(@SerialName("identification:relocation") val relocation: LinkMasonControl? = null) : java.io.Serializable
}
