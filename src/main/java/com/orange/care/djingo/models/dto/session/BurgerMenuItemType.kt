package com.orange.care.djingo.models.dto.session

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

/** What a burger menu button does: send its payload to the bot, or open its link. */
@Serializable
@Keep
enum class BurgerMenuItemType {
    MESSAGE,
    LINK
}
