/*
 * Wraps a Gson JsonObject as an HTTP body, serialized to a JSON string on each get() and reported
 * as repeatable.
 */
package otlp

import com.google.gson.JsonObject
import body.HttpRequestBody

internal class JsonRequestBody(private val jsonObject: JsonObject) : HttpRequestBody {
    override fun get(): Any {
        return jsonObject.toString();
    }

    override fun getContentType(): String {
        return "application/json"
    }

    override fun isRepeatable(): Boolean {
        return true
    }
}
