package request

import app.broadcast2.Callback2
import app.tracing.RequestType
import body.PusherBody
import body.HttpRequestBody
import okhttp3.Response

/**
 * One HTTP call of the messaging SDK: URL, method, headers, timeout and the certificate pinning
 * keys it is sent with, and the callback that gets the answer's body text or the failure.
 */
abstract class HttpRequest(
    @JvmField var url: String,
    @JvmField val method: HttpMethod,
    @JvmField val type: RequestType,
) {
    @JvmField
    var headers: MutableList<Pair<String, String>> = ArrayList()

    /** In milliseconds. */
    @JvmField
    var timeout: Int = 0

    /** The certificate pinning keys the call is sent with. */
    @JvmField
    var pinningKeys: List<String>? = null

    @JvmField
    var callback: Callback2<String?, Exception?>? = null

    @JvmField
    var body: HttpRequestBody? = null

    abstract fun setRequestBody(requestBody: PusherBody?)

    abstract fun getRequestBody(): HttpRequestBody?

    fun addHeader(name: String, value: String) {
        headers.add(Pair(name, value))
    }

    /** A successful answer: its body text goes to the callback. */
    open fun onSuccess(response: Response) {
        onResponse(response)
    }

    open fun onResponse(response: Response) {
        val text = response.body?.string()
        callback?.onSuccess(text)
    }

    open fun onError(e: Exception?) {
        callback?.onError(e)
    }
}
