package message

import com.evdedex.infra.model.QuickReplyStyle
import org.json.JSONObject

/** Reads the style object of a quick-reply option. */
object MessageStyleParser : (JSONObject) -> QuickReplyStyle {

    override fun invoke(json: JSONObject): QuickReplyStyle = QuickReplyStyle(json.toString())
}
