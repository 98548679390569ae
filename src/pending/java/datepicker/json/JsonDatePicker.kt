package datepicker.json

import org.json.JSONObject
import viewbuilder.ViewBuilder

/**
 * Rendering does nothing, and both the content and the string form are empty.
 */
class JsonDatePicker(val json: JSONObject) : Message(json) {

    override fun render(viewBuilder: ViewBuilder?) {}

    override fun getContent(): String {
        return ""
    }

    override fun toString(): String {
        return ""
    }
}
