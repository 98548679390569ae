package otlp

import nh.m_2
import requestbody.RequestBody2

internal class JsonRequestBody(private val jsonObject: m_2) : RequestBody2 {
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
