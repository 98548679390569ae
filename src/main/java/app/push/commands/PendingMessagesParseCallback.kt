/*
 * Turns the pending-messages response into PushMessage objects for
 * GetPendingProactiveMessagesCommand. onError and every failure path end in the command's
 * notifyFailure. On success the JSON is read, the stored push-message preferences are wiped, the
 * entries are parsed through PushMessageParser, and the list is posted back in a
 * PendingMessagesNotifier.
 */
package app.push.commands

import android.content.Context
import app.audio.PushMessageParser
import app.broadcast2.AnalyticsConfig
import app.broadcast2.Callback2
import app.common.Log2
import app.errors.ErrorCode
import app.push.PushMessagePreferences
import com.evdedex.infra.model.PushMessage
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * Handles the pending-messages response and, except for a null, blank or unparseable body, always
 * posts a PendingMessagesNotifier.
 */
class PendingMessagesParseCallback(
    private val command: GetPendingProactiveMessagesCommand
) : Callback2<String?, Exception?> {

    override fun onError(t: Exception?) {
        val exception = t ?: Exception("Unable to GetPendingProactiveMessagesCommand.")
        command.notifyFailure(exception)
    }

    override fun onSuccess(response: String?) {
        if (response.isNullOrBlank()) {
            command.notifyFailure(Exception("null response"))
            return
        }

        val companyId = command.brandId
        val applicationContext: Context = AnalyticsConfig.instance.context
        val pushMessageList: MutableList<PushMessage> = mutableListOf()
        try {
            // A body that is not a JSON object, or that has no messages array, throws
            // JSONException and ends in the catch below.
            val root: JSONObject = JSONObject(response)

            //parse response
            val messages: JSONArray? = root.getJSONArray("messages")
            if (messages != null) {
                // Every entry is read before the stored messages are dropped, so a malformed entry
                // fails the response and leaves them in place.
                val entries = (0 until messages.length()).map { messages.getJSONObject(it) }
                // drop all previously stored push messages
                if (PushMessagePreferences.preferences == null) {
                    // The preferences are opened from the app context the first time they are
                    // needed and kept in the shared PushMessagePreferences holder.
                    PushMessagePreferences.preferences =
                        applicationContext.getSharedPreferences("lp_push_message_shared_pref", Context.MODE_PRIVATE)
                }
                Log2.debug("PushMessagePreferences", "clearAll: Clearing all data of PushMessage preferences")
                PushMessagePreferences.preferences?.edit()?.clear()?.apply()
                // Entries for which parsePushMessage returns null are skipped, so 3 entries with
                // one rejected give a list of 2; an empty array still clears storage and posts an
                // empty list.
                for (message in entries) {
                    val pushMessage =
                        PushMessageParser.parsePushMessage(applicationContext, companyId, message)
                    if (pushMessage != null) {
                        pushMessageList.add(pushMessage)
                    }
                }
            }
        } catch (e: JSONException) {
            Log2.errorWithException("d0", ErrorCode.ERR_0000016I, "Failed to parse proactive messages", e)
            command.notifyFailure(e)
            return
        }

        //send back result
        AnalyticsConfig.instance.post(PendingMessagesNotifier(command, pushMessageList))
    }
}
