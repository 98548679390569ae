/*
 * Holds the request for opening a session: bot context and user info start as fresh instances, and
 * forcedUserMessage stays null unless set.
 */
package com.orange.care.djingo.models.dto.session

import androidx.annotation.Keep
import com.orange.care.djingo.models.dto.ContextBot
import kotlinx.serialization.Serializable

@Keep
@Serializable
data class RequestCreateSession(
    var context: ContextBot? = ContextBot(),
    var userInfo: UserInfo? = UserInfo(),
    var forcedUserMessage: String? = null
) : java.io.Serializable
