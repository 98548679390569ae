package otlp

import com.google.gson.JsonObject
import body.RequestBody2

internal class JsonRequestBody(private val jsonObject: JsonObject) : RequestBody2 {
    override fun get(): Any {
        return jsonObject.toString();
    }

    override fun getContentType(): String {
        return "application/json"
    }

    /**
     * get() serializes the object again on every call, so the body can be re-read.
     */
    override fun isRepeatable(): Boolean {
        return true
    }
}
