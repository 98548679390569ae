/*
 * Carries a created-session reply; only messageId has no default, so decoding fails when it is
 * missing.
 */
package com.orange.care.djingo.models.dto.session

import androidx.annotation.Keep
import java.io.Serializable

@Keep
@kotlinx.serialization.Serializable
data class ResponseCreateSession(

        var botmanSession: String? = null,
        var botConfig: BotConfig? = null,
        var restoreBehaviour: RestoreBehaviour? = null,
        var withNotification: Boolean? = null,
        var messageId: String,
        var burgerMenu: BurgerMenuResponse? = null
) : Serializable
