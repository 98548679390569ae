/*
 * Bundles a subscription's format, notification, bill detail, email and SMS notifications and
 * contact data for both serializers, exposing the notification fields through BillNotifications.
 */
package com.orange.care.evvalor.model

import billing.services.BillNotifications
import com.orange.care.bill.model.SubscriptNotif
import com.orange.care.bill.model.bill.zoom.BillContactInformations
import java.io.Serializable

@kotlinx.serialization.Serializable
data class SubscriptFE(
    val format: SubscriptFormat? = null,
    val notif: SubscriptNotif? = null,
    val billDetail: BillDetail? = null,
    override val notifEmail: NotifEmail? = null,
    override val notifSMS: NotifSMS? = null,
    val contactInformations: BillContactInformations? = null) : Serializable, BillNotifications {

    /**
     * Declared in the body, so data-class equals, hashCode, copy and toString ignore it.
     */
    var detail: String? = null

    /**
     * Computed on each read without a backing field; null whenever notif is null.
     */
    override val modificationsHeader: String?
        get() = notif?.modificationsHeader
}
