/*
 * Turns a JSON error body into an Error, copying code, technicalMessage and any nested
 * customerMessage fields that are present.
 */
package app.billing

import com.orange.care.core.model.erable.CustomerMessage
import com.orange.care.core.model.erable.Error
import org.json.JSONException
import org.json.JSONObject

object ErrorParser {

    @Throws(JSONException::class)
    fun parseError(objJson: JSONObject): Error? {
        var error: Error? = null
        // Without an "error" key the result is null; if the key is present but is not an object,
        // getJSONObject throws JSONException.
        if (objJson.has("error")){
            val errObj = objJson.getJSONObject("error")
            error = Error()
            if (errObj.has("code")){
                error.code = errObj.getString("code")
            }
            if (errObj.has("technicalMessage")){
                error.technicalMessage = errObj.getString("technicalMessage")
            }

            // Example: {"error":{"code":"42"}} gives an Error with code "42" and no
            // CustomerMessage; absent keys leave their fields unset.
            if (errObj.has("customerMessage")){
                val customerMessage = CustomerMessage()
                val childObj = errObj.getJSONObject("customerMessage")
                if (childObj.has("message")){
                    customerMessage.message = childObj.getString("message")
                }
                if (childObj.has("subMessage")){
                    customerMessage.subMessage = childObj.getString("subMessage")
                }
                error.customerMessage = customerMessage
            }
        }
        return error
    }
}
