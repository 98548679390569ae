/*
 * Holds one session history entry as a mutable record that kotlinx.serialization can read and
 * write and that Java object serialization can also write.
 */
package com.orange.care.djingo.models.dto.session

import androidx.annotation.Keep
import com.orange.care.djingo.models.dto.messages.Medias
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@Keep
data class History(
    var msg: String? = null,
    var user: String? = null,
    var activeBot: String? = null,
    var pageBot: String? = null,
    var botName: String? = null,
    var waitPosition: String? = null,
    var date: String? = null,
    var disable: Boolean? = null,
    var ngClass: String? = null,
    var icon: String? = null,
    var state: String? = null,
    var type: String? = null,
    var timestamp: String? = null,
    var feedBack: String? = null,
    var printOnBoardingMessage: Boolean? = null,
    var sliderClicked: String? = null,
    var agentName: String? = null,
    var idMsg: String? = null,
    var isReceivedMsg: Boolean? = null,
    var triggerCsat: Boolean? = null,
    var csatMessagingActive: Boolean? = null,
    var medias: ArrayList<Medias> = arrayListOf(),
    @SerialName("blocked")
    var isBlocked: Boolean? = null
) : java.io.Serializable
