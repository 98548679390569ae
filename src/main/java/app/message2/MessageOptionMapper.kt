/*
 * Builds a MessageOption from JSON, with defaults for missing keys.
 */
package app.message2

import com.evdedex.infra.model.MessageOption
import message.MessageStyleParser
import org.json.JSONArray
import org.json.JSONObject

/**
 * "action.value" is read as one literal key, not a nested path; a missing text gives an empty
 * string.
 */
val MessageOptionMapper = { json: JSONObject ->
    MessageOption(json.optString("text"),
            json.optString("action.value"),
            json.optJSONArray("action.metadata") ?: JSONArray(),
            json.optJSONObject("style")?.let(MessageStyleParser))
}
