/*
 * Sends an ApiRequest as a form-encoded POST through OkHttp, enqueued via Firebase Performance's
 * wrapper, and hands the parsed result or the failure to a ResultCallback. execute builds the
 * request, and ResponseCallback receives OkHttp's result and moves delivery onto the Handler's
 * thread when one is given.
 */
package app.network5

import alerting.log.LogUtils
import android.os.Handler
import android.os.Looper
import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import java.io.IOException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.FormBody
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

class ApiClient(val scheme: String,
                val host: String,
                val httpClient: OkHttpClient) {

    internal class ResponseCallback<T>(private val request: Request,
                                       private val api: ApiRequest<T>,
                                       private val client: Handler?,
                                       private val callback: ResultCallback<T>
    ) : Callback {

        override fun onFailure(call: Call, e: IOException) {
            LogUtils.logVerbose(TAG, "onFailure for request $request : $e")
            val invokeFailureAction = InvokeFailureAction(callback, e)
            // Dispatch to the handler's thread unless we are already on it
            if (client?.looper != Looper.myLooper()) {
                client?.post(invokeFailureAction::invoke)
                return
            }
            invokeFailureAction.invoke()
        }

        @Throws(IOException::class)
        override fun onResponse(call: Call, response: Response) {
            LogUtils.logVerbose(TAG, "onResponse for request $request : $response")
            // Parsing runs on OkHttp's callback thread before dispatch, so only the parsed result
            // crosses threads.
            val result = api.parseResponse(response)

            val invokeCallbackAction = InvokeCallbackAction(callback, result)
            // Dispatch to the handler's thread unless we are already on it
            if (client?.looper != Looper.myLooper()) {
                client?.post(invokeCallbackAction::invoke)
                return
            }
            invokeCallbackAction.invoke()
        }

    }

    fun <T> execute(api: ApiRequest<T>, client: Handler?, callback: ResultCallback<T>) {
        LogUtils.logDebug(TAG, "executeAPI($api, $callback)")
        // Errors while building, such as a malformed URL rejected by toHttpUrl, reach
        // callback.onFailure on the caller's thread, not the Handler's.
        try {
            val request = buildRequest(api)
            LogUtils.logVerbose(TAG, "Will execute request $request")
            FirebasePerfOkHttpClient.enqueue(httpClient.newCall(request), ResponseCallback(request, api, client, callback))
        } catch (throwable: Throwable) {
            callback.onFailure(throwable)
        }
    }

    fun buildRequest(api: ApiRequest<*>): Request {
        val builder = Request.Builder()
        val httpUrl = "$scheme://$host${api.path}".toHttpUrl()
        val requestUrl = httpUrl.newBuilder()

        val formBuilder = FormBody.Builder()
        api.params.forEach {
            val key = it.key
            val value = it.value
            LogUtils.logVerbose(TAG, "Add parameter '$value' to '$key'")
            formBuilder.add(it.key, it.value)
        }
        // The method is always POST, and with no params the body is an empty form.
        formBuilder.build().let(builder::post)
        requestUrl.build().let(builder::url)

        api.headers.forEach {
            // addHeader keeps repeated names instead of replacing them.
            builder.addHeader(it.key, it.value)
        }

        return builder.build()
    }

    override fun toString(): String {
        return ("Client(scheme='$scheme', "
                + "host='$host')")
    }

    companion object {

        private const val TAG = "Client"

        @JvmStatic
        fun <T> executeOnMainThread(client: ApiClient, api: ApiRequest<T>, callback: ResultCallback<T>) {
            // Passing the main-looper Handler makes every callback that goes through
            // ResponseCallback run on the main thread.
            client.execute(api, Handler(Looper.getMainLooper()), callback)
        }
    }

    abstract class ResultCallback<T> {
        abstract fun onSuccess(result: T?)
        open fun onFailure(exception: Throwable) {
            // Unless overridden, a failure shows up as onSuccess(null), which cannot be told apart
            // from a null result.
            onSuccess(null)
        }
    }


}
