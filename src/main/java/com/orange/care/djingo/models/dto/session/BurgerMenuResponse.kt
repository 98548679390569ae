package com.orange.care.djingo.models.dto.session

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

/**
 * The assistant's burger menu, sent with a new session and with each sync: its buttons, in order.
 */
@Serializable
@Keep
data class BurgerMenuResponse(
    var botButtons: List<BurgerMenuItem> = emptyList()
) : java.io.Serializable
