/*
 * Holds the callback and account identity for one welcome message lookup, and turns a
 * welcomeMessage JSON object into an LPWelcomeMessage. WindowConfigRequest builds the url from
 * this object's config, and WindowConfigCallback calls parseWelcomeMessage and reports to this
 * callback.
 */
package app.engagement

import app.broadcast2.Callback2
import com.evdedex.infra.model.LPWelcomeMessage
import app.message2.jsonObjectGetter
import app.message2.MessageOptionMapper
import monitoring2.sessionState
import org.json.JSONObject

/**
 * Chat settings window config:
 * https://<acCdnDomain>/api/account/<brandId>/configuration/engagement-window/window-confs/<windowId>?v=1.0
 */
internal class WelcomeMessageRequest(windowConfigId: String, val callback: Callback2<LPWelcomeMessage?, Exception?>) {
    /**
     * Captures whatever identity sessionState holds when this request is created.
     */
    val config = sessionState.identity

    companion object {
        // Returns null when the welcome message is disabled.
        fun parseWelcomeMessage(json: JSONObject): LPWelcomeMessage? {
            return if (json.optBoolean("isEnabled")) {
                LPWelcomeMessage(json.optString("text")).apply {
                    // Only the exact value EVERY_TIME maps to EVERY_CONVERSATION. A missing or
                    // different value gives FIRST_TIME_CONVERSATION.
                    messageFrequency = if ("EVERY_TIME" == json.optString("whenToPresent", "")) LPWelcomeMessage.MessageFrequency.EVERY_CONVERSATION else LPWelcomeMessage.MessageFrequency.FIRST_TIME_CONVERSATION
                    // Each quick reply element is read as a JSON object and mapped to a message
                    // option, keeping array order. A missing array gives an empty list.
                    val quickReplies = json.optJSONArray("quickReplies")?.let { array ->
                        (0 until array.length()).asSequence().map(jsonObjectGetter(array)).map(MessageOptionMapper).toList()
                    } ?: emptyList()
                    messageOptions = quickReplies
                }
            } else {
                null
            }
        }

    }
}
