package com.orange.care.notification.model

import kotlinx.serialization.Serializable

/** The status icon a notification is shown with in the notification center. */
@Serializable
enum class NotifFunctionalIcon {
    SUCCESS,
    INFO,
    WARNING,
    ERROR
}
