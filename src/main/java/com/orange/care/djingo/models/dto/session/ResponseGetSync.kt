/*
 * Holds a session sync response as a mutable data holder that kotlinx.serialization can build from
 * decoded input and that Java serialization can also write and read.
 */
package com.orange.care.djingo.models.dto.session

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

/**
 * Fields absent from the input keep their defaults: bot and pageBot get fresh instances, history
 * an empty list, enablePolling false, and every other field null. Keep stops code shrinking from
 * removing or renaming the class.
 */
@Keep
@Serializable
data class ResponseGetSync(
    var bot: Bot? = Bot(),
    var pageBot: PageBot? = PageBot(),
    var lastUpdateDate: String? = null,
    var frontType: String? = null,
    var history: ArrayList<History> = arrayListOf(),
    var activeBot: String? = null,
    var pageBotId: String? = null,
    var botFamily: String? = null,
    var lp: Boolean? = null,
    var agentName: String? = null,
    var agentTyping: Boolean? = null,
    var invitationState: String? = null,
    var lpVisitorId: String? = null,
    var lpFirstMessage: String? = null,
    var csatMessagingActive: Boolean? = null,
    var fullContactDatatimerInterval: Int? = null,
    var fullContactDatatimerDuration: Int? = null,
    var pollingTimeOut: Int? = null,
    var useEmployeeAuthentication: Boolean? = null,
    var messagingSessionClosedByClient: Boolean? = null,
    var onboardingNotifications: Int? = null,
    var withNotification: Boolean? = null,
    var enablePolling : Boolean = false,

    var burgerMenu : BurgerMenuResponse? = null
) : java.io.Serializable
