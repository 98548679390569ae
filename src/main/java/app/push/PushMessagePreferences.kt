package app.push

import android.content.Context
import android.content.SharedPreferences
import app.broadcast2.AnalyticsConfig
import com.evdedex.infra.CampaignInfo
import com.evdedex.infra.model.PushMessage
import org.json.JSONException
import org.json.JSONObject
import push.PushMessageType

/**
 * The chat push messages kept in "lp_push_message_shared_pref": each message by brand and id (as JSON), the id
 * of the push the user tapped and the outbound (proactive) message id of each brand.
 */
object PushMessagePreferences {

    /** The preferences file; null until [load] or a caller opens it. */
    @JvmField
    var preferences: SharedPreferences? = null

    /** Opens the preferences file with the SDK's application context when it is not open yet. */
    @JvmStatic
    fun load(): SharedPreferences? {
        if (preferences == null) {
            preferences = AnalyticsConfig.instance.context?.getSharedPreferences("lp_push_message_shared_pref", Context.MODE_PRIVATE)
        }
        return preferences
    }

    /** Stores the message under its brand and id; a proactive one also becomes the brand's outbound message. */
    @JvmStatic
    fun save(message: PushMessage) {
        val json = JSONObject()
            .put("brandId", message.brandId).put("accountId", message.accountId).put("message", message.message)
            .put("timestamp", message.timestamp).put("messageType", message.messageType?.name)
            .put("title", message.title).put("body", message.body).put("sender", message.sender)
            .put("collapseKey", message.collapseKey).put("conversationId", message.conversationId)
            .put("backendService", message.backendService).put("uniqueId", message.uniqueId)
            .put("ttl", message.ttl).put("expiresAt", message.expiresAt).put("campaignId", message.campaignId)
            .put("priority", message.priority)
        message.campaignInfo?.let {
            json.put("campaign", JSONObject().put("campaignId", it.mCampaignId).put("engagementId", it.mEngagementId)
                .put("sessionId", it.mSessionId).put("visitorId", it.mVisitorId).put("contextId", it.mContextId)
                .put("connectorId", it.mConnectorId).put("active", it.active))
        }
        val editor = load()?.edit() ?: return
        editor.putString("${message.brandId}::${message.uniqueId}", json.toString())
        if (message.messageType != null && message.messageType != PushMessageType.REGULAR) {
            editor.putString("outbound::${message.brandId}", message.uniqueId)
        }
        editor.apply()
    }

    /** The stored message of the brand with this id, or null. */
    @JvmStatic
    fun getPushMessage(messageId: String, brandId: String?): PushMessage? {
        val stored = load()?.getString("$brandId::$messageId", null) ?: return null
        return try {
            val json = JSONObject(stored)
            PushMessage(json.optString("brandId"), json.opt("sender") as? String, json.opt("message") as? String).apply {
                accountId = json.opt("accountId") as? String
                timestamp = json.optLong("timestamp")
                messageType = (json.opt("messageType") as? String)?.let { PushMessageType.valueOf(it) }
                title = json.opt("title") as? String
                body = json.opt("body") as? String
                collapseKey = json.opt("collapseKey") as? String
                conversationId = json.opt("conversationId") as? String
                backendService = json.opt("backendService") as? String
                uniqueId = json.optString("uniqueId", messageId)
                ttl = json.optLong("ttl", -1L)
                expiresAt = json.optLong("expiresAt", -1L)
                campaignId = json.opt("campaignId") as? String
                priority = json.optInt("priority", -1)
                campaignInfo = json.optJSONObject("campaign")?.let {
                    CampaignInfo(if (it.has("campaignId")) it.getLong("campaignId") else null,
                        if (it.has("engagementId")) it.getLong("engagementId") else null, it.optBoolean("active")).apply {
                        mSessionId = it.opt("sessionId") as? String
                        mVisitorId = it.opt("visitorId") as? String
                        mContextId = it.opt("contextId") as? String
                        mConnectorId = it.opt("connectorId") as? String
                    }
                }
            }
        } catch (e: JSONException) {
            null
        }
    }

    /** The id of the push the user tapped, or null. */
    @JvmStatic
    fun clickedMessageId(): String? = load()?.getString("clicked_message_id", null)

    /** The id of the brand's last outbound (proactive) message, or null. */
    @JvmStatic
    fun outboundMessageId(brandId: String?): String? = load()?.getString("outbound::$brandId", null)

    /** The outbound message was used for a conversation: neither the tap nor the brand's outbound id applies any more. */
    @JvmStatic
    fun markUsed(brandId: String?, messageId: String?) {
        val prefs = load() ?: return
        val editor = prefs.edit()
        if (prefs.getString("clicked_message_id", null) == messageId) {
            editor.remove("clicked_message_id").putBoolean("is_push_notification_clicked", false)
        }
        if (prefs.getString("outbound::$brandId", null) == messageId) {
            editor.remove("outbound::$brandId")
        }
        editor.apply()
    }
}
