/*
 * Parses the body's changes array into MessagingEvent objects in array order. Entries that throw
 * MessagingParseException are logged and dropped, so changes can be shorter than the array.
 */
package app.subscription

import app.common.Log2
import app.exception.MessagingParseException
import app.response.BaseNotification
import org.json.JSONObject

class MessagingEventNotification(json: JSONObject) :
    BaseNotification<ArrayList<MessagingEvent>>(json) {
    val changes: ArrayList<MessagingEvent>

    init {
        // A missing body or changes key makes these calls throw JSONException out of the
        // constructor.
        val jsonArray = json.getJSONObject("body").getJSONArray("changes")
        changes = ArrayList(jsonArray.length())
        for (i in 0 until jsonArray.length()) {
            try {
                // Exceptions other than MessagingParseException, such as JSONException, are not
                // caught here and end the parsing.
                changes.add(MessagingEvent(jsonArray.getJSONObject(i)))
            } catch (e: MessagingParseException) {
                Log2.warnWithError("MessagingEventNotification", "Bad message : ", e)
            }
        }
    }
}
