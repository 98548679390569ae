/*
 * Turns a JSON array of action objects into typed message contents, one per supported "type", and
 * sorts the result with the shared order comparator. Unsupported types are logged and dropped. A
 * missing required field anywhere makes the whole parse return an empty list.
 */
package app.actions2

import app.accessibility.asSequence
import datepicker.json.JsonDatePicker
import datepicker.json.ListMessage
import datepicker.json.MessageContent
import datepicker.json.MessageOrderComparator
import datepicker.json.RichMessage
import datepicker.json.TextMessage
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import ui.callbacks.ActionLog

fun JSONArray.parseActions(items: JSONArray?): List<MessageContent> {
    return try {
        asSequence()
                .filterIsInstance<JSONObject>()
                .map {
                    val actionObj = it
                    val type = actionObj.getString("type")

                    when (type) {
                        // this is a link type
                        "link" -> {
                            val textMessage = TextMessage(actionObj)
                            // The "android" sub-object, when present, replaces the top-level uri
                            // and name. getString throws if uri is missing, which empties the
                            // whole result.
                            val android = actionObj.optJSONObject("android")
                            if (android != null) {
                                textMessage.metadata = android.getString("uri")
                                textMessage.text = android.optString("name")
                            } else {
                                textMessage.metadata = actionObj.getString("uri")
                                textMessage.text = actionObj.optString("name")
                            }
                            textMessage
                        }

                        "navigate" -> {
                            RichMessage(actionObj).apply {
                                name = actionObj.optString("name")
                                lo = actionObj.getString("lo")
                                la = actionObj.getString("la")
                            }
                        }
                        "publishText" -> {
                            ListMessage(actionObj).apply {
                                modelText = actionObj.getString("text")
                                // Every publishText entry gets the same items array passed in,
                                // which may be null.
                                this.items = items
                            }
                        }
                        "datePicker" -> {
                            JsonDatePicker(actionObj)
                        }

                        "scheduleSlotList" -> {
                            // Slot lists are built with the same date picker model as datePicker.
                            JsonDatePicker(actionObj)
                        }

                        // skip other types
                        else -> {
                            ActionLog.warn("ParserUtils", "Unsupported action type: $type")
                            null
                        }
                    }
                }
                .filterNotNull()
                .toList()
                .sortedWith(MessageOrderComparator.instance)
    } catch (e: JSONException) {
        // One bad entry discards every action parsed so far, not just itself.
        ActionLog.error("ParserUtils", "parse: error parsing action. Return empty list $e")
        emptyList()
    }
}
