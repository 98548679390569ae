/*
 * Wraps a JSON object as message content whose view step does nothing and whose text is empty.
 */
package datepicker.json

import org.json.JSONObject
import viewbuilder.ViewBuilder

class JsonDatePicker(val json: JSONObject) : MessageContent(json) {

    override fun execute(viewBuilder: ViewBuilder) {}

    override fun getText(): String {
        return ""
    }

    override fun toString(): String {
        return ""
    }
}
