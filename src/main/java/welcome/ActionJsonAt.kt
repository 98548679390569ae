package welcome

import org.json.JSONArray
import org.json.JSONObject

/** Get a [org.json.JSONObject] at [index] */
class ActionJsonAt(private val array: JSONArray) : (Int) -> JSONObject {

    /**
     * Throws JSONException when index is out of range or the entry is not an object.
     */
    override fun invoke(index: Int): JSONObject = array.getJSONObject(index)

}
