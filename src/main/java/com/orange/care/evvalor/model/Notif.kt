/*
 * Holds a bill's notification settings, decoded from JSON with kotlinx.serialization and also
 * Java-serializable, and exposes them through the BillNotifications interface.
 */
package com.orange.care.evvalor.model

import com.orange.care.bill.model.bill.zoom.BillContactInformations
import billing.services.BillNotifications
import java.io.Serializable
import kotlinx.serialization.SerialName

/**
 * Every property has a default, so missing JSON keys decode to null, or false for both Boolean
 * flags.
 */
@kotlinx.serialization.Serializable
data class Notif(
    val title: String? = null,
    @SerialName( "modificationsEnabled")
    val isModificationsEnabled: Boolean? = false,
    @SerialName( "modificationsHeader")
    val _modificationsHeader: String? = null,
    @SerialName( "inSubscription")
    val isInSubscription: Boolean? = false,
    val modificationsError : MessageLabel? = null,
    override val notifEmail: NotifEmail?=null,
    override val notifSMS: NotifSMS?=null,
    val contactInformations: BillContactInformations? = null,
    /** The confirmation text of a change, in the answer to it (read by BillNotifFragment). */
    val detail: String? = null
) : Serializable , BillNotifications{
    /**
     * Returns the value decoded from the "modificationsHeader" key; as a getter with no backing
     * field, it is not serialized itself.
     */
    override val modificationsHeader: String?
        get() = _modificationsHeader
}
