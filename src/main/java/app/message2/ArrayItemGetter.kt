/*
 * Turns a JSONArray into an index lookup; getJSONObject throws for a bad index or a non-object
 * element.
 */
package app.message2

import org.json.JSONArray
import org.json.JSONObject

fun jsonObjectGetter(array: JSONArray): (Int) -> JSONObject = { index ->
    array.getJSONObject(index)
}
