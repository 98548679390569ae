package app.json

import body.HttpRequestBody

/** A JSON body (an array or an object, set as [content]) sent as application/json. */
class JsonBody : HttpRequestBody {
    var content: Any? = null

    override fun get(): Any = content.toString()

    override fun getContentType(): String = "application/json"

    override fun isRepeatable(): Boolean = true
}
