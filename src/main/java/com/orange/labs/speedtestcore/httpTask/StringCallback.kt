/*
 * Adapts an OkHttp callback to the dispatcher: the body text of a 200 response is passed on, and a
 * failure or any other status passes an empty string.
 */
package com.orange.labs.speedtestcore.httpTask

import speedtest.flow.ResultDispatcher
import java.io.IOException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response

class StringCallback(
    @JvmField val callback: ResultDispatcher,
) : Callback {
    override fun onFailure(call: Call, e: IOException) {
        callback.invoke("")
    }

    override fun onResponse(call: Call, response: Response) {
        if (response.code == 200) {
            // A 200 with a null body invokes nothing.
            response.body?.string()?.let {
                callback.invoke(it)
            }
        } else {
            response.close()
            callback.invoke("")
        }
    }
}
