/*
 * Holds one page's bot settings in a mutable data class that kotlinx.serialization can encode and
 * decode and that Java serialization can also carry; @Keep stops code shrinking from removing or
 * renaming it.
 */
package com.orange.care.djingo.models.dto.session

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

/**
 * Every property has a default, so a decoded payload may omit any key: missing strings and flags
 * stay null, and missing lists start empty rather than null.
 */
@Serializable
@Keep
data class  PageBot(
    var botId: String? = null,
    var botFamily: String? = null,
    var botName: String? = null,
    var botNLU: String? = null,
    var botInitMsg: String? = null,
    var initMsgSecondaire: String? = null,
    var commitmentBubble: ArrayList<String> = arrayListOf(),
    var trackZone: String? = null,
    var errorMessages: ArrayList<String> = arrayListOf(),
    var defaultSkill: String? = null,
    var cssClass: String? = null,
    var title: String? = null,
    var lpSessionTimeOut: String? = null,
    var filterActive: Boolean? = null,
    var fabText: String? = null,
    var headerTextOrange: String? = null,
    var headerTextSosh: String? = null,
    var headerTransfertConseiller: String? = null,
    var headerClass: String? = null,
    var fabOrangeClass: String? = null,
    var fabSoshClass: String? = null,
    var fabMobileOrangeClass: String? = null,
    var mongoDbName: String? = null,
    var botAccueil: Boolean? = null,
    var botSatisfactionModalButton: Boolean? = null,
    var botType: String? = null,
    var messageBotLabel: String? = null
) : java.io.Serializable
