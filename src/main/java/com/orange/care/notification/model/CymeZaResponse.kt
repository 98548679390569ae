package com.orange.care.notification.model

import com.orange.care.core.model.link.Link
import kotlinx.serialization.Serializable

/** The user's notifications (edito/v1/notifications), and the survey offered under them. */
@Serializable
data class CymeZaResponse(var notifs: Array<Notif>? = null, var surveyLink: Link? = null) : java.io.Serializable {

    /** The held copy of the given notification (same code), so that flags set on it are kept. */
    fun updateNotif(notif: Notif): Notif? = notifs?.firstOrNull { it.notificationCode == notif.notificationCode }

    fun setAllDisplayed() {
        notifs?.forEach { it.alreadyDisplayed = true }
    }
}
