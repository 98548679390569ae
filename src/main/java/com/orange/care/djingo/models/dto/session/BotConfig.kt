/*
 * Carries a bot's identity fields and technical data, each nullable and null by default, for both
 * kotlinx and Java serialization.
 */
package com.orange.care.djingo.models.dto.session

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Serializable
@Keep
data class BotConfig(
    var botId: String? = null,
    var botName: String? = null,
    var botFamily: String? = null,
    var botType: String? = null,
    var technicalData: TechnicalData? = null
) : java.io.Serializable
