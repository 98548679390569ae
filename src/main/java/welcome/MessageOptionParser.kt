/*
 * Maps one action JSON object to a MessageOption, reading the dotted keys as flat names; missing
 * text or value become empty strings, missing metadata an empty JSONArray, and missing style null.
 */
package welcome

import com.evdedex.infra.model.MessageOption
import message.MessageStyleParser
import org.json.JSONArray
import org.json.JSONObject

object MessageOptionParser : (JSONObject) -> MessageOption {

    override fun invoke(json: JSONObject): MessageOption =
            MessageOption(
                    json.optString("action.text"),
                    json.optString("action.value"),
                    json.optJSONArray("action.metadata") ?: JSONArray(),
                    json.optJSONObject("action.style")?.let(MessageStyleParser)
            )

}
