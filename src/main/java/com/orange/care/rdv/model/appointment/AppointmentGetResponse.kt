/*
 * Holds one appointment as read from JSON, with kotlinx serialization mapping the related and
 * documentsToBePrepared keys and @controls onto Kotlin names. It is also java.io.Serializable.
 * Three computed flags classify the appointment from appointmentType.nature and relatedCategory.
 */
package com.orange.care.rdv.model.appointment

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every constructor parameter has a default, so JSON missing any key still decodes.
 */
@Serializable
data class AppointmentGetResponse(
    val marketSegment: String = "R",

    val id: String? = null,
    val state: AppointmentState? = null,
    var slot: AppointmentSlot? = null,

    var relatedReasons: List<AppointmentReason>? = null,
    @SerialName("noteCustomer") var customerNotes: MutableList<String>? = null,

    var notificationReminder: AppointmentNotificationReminder? = null,

    @SerialName("relatedAppointmentType") var appointmentType: AppointmentType? = null,

    var relatedCategory: AppointmentRelatedCategory? = AppointmentRelatedCategory.BOUTIQUE,

    @SerialName("relatedVisioMeet") var appointmentVisioMeet: AppointmentVisioMeet? = null,

    @SerialName("relatedContract") val appointmentContract: AppointmentContract? = null,

    @SerialName("relatedParty") var appointmentParty: AppointmentParty? = null,

    @SerialName("relatedStore") var appointmentStore: AppointmentStore? = null,

    @SerialName("relatedSeller") var appointmentSeller: AppointmentSeller? = null,

    @SerialName("documentsToBePrepared") var appointmentDocuments: List<AppointmentDocument>? = null,

    @SerialName("@controls") var appointmentGetMasonControls: AppointmentGetMasonControls? = null,

    var relatedExternalIds: List<RelatedExternalIds>? = null,

    val cid: String? = null,
    val ndSupport: String? = null,
    val ndMsisdn: String? = null
) : java.io.Serializable {

    // Serialized, but not part of copy/equals/hashCode/toString
    var phoneContact: String? = null
    /**
     * Nullable but starts as false, so it is null only when set or decoded as null.
     */
    var visioChecked: Boolean? = false

    /**
     * Getter with no backing field, so it is not serialized. A null appointmentType or nature
     * gives false.
     */
    val isPhone: Boolean
        get() {
            val appointmentNatureType = appointmentType?.nature
            return appointmentNatureType == AppointmentNatureType.CALLBACK ||
                    appointmentNatureType == AppointmentNatureType.PHONE_TEAM ||
                    appointmentNatureType == AppointmentNatureType.PHONE_SELLER
        }


    /**
     * Excludes the VISIO category, so isStore and isVisio are never both true; isPhone does not
     * exclude it.
     */
    val isStore: Boolean
        get() {
            return appointmentType?.nature == AppointmentNatureType.STORE &&
                    this.relatedCategory != AppointmentRelatedCategory.VISIO
        }


    /**
     * Checks only the category, not the nature. With the BOUTIQUE default this is false unless the
     * category is set.
     */
    val isVisio: Boolean
        get() = this.relatedCategory == AppointmentRelatedCategory.VISIO


    /**
     * Key/value pair inside relatedExternalIds; either side may be null.
     */
    @Serializable
    data class RelatedExternalIds(
        var keyName: String? = null,
        var keyValue: String? = null
    ) : java.io.Serializable
}
