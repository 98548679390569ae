/*
 * Reads the optional click object of a message JSON. Its elements array is kept and returned as
 * metadata, and its actions array is parsed with those elements into messageActions. Without click
 * or actions, messageActions is empty.
 */
package messaging.action

import app.actions2.parseActions
import capability.ActionContainer
import capability.MetadataProvider
import datepicker.json.MessageContent
import org.json.JSONArray
import org.json.JSONObject

internal abstract class ClickableMessageAction: TooltipItem, ActionContainer, MetadataProvider{
    final override val messageActions: List<MessageContent>
    private val elements: JSONArray?

    override fun getMetadata(): JSONArray? { return elements}

    constructor(jsonObject: JSONObject): super(jsonObject) {
        val click = jsonObject.optJSONObject("click")
        elements = click?.optJSONArray("elements")
        val actions = click?.optJSONArray("actions")
        messageActions = actions?.parseActions(elements) ?: emptyList()
    }
}
