// Stand-in for the trust-badge consent SDK's proxy logger (not served): told the answer or the error
// of the logger's request (proxylog's Volley listeners), which it writes to the device log.
package com.orange.essentials.otb.logger

import android.util.Log
import com.android.volley.VolleyError

object ProxyData {
    private const val TAG = "ProxyData"

    @JvmStatic
    fun a(error: VolleyError) {
        Log.w(TAG, "Proxy log request failed", error)
    }

    @JvmStatic
    fun b(response: String) {
        Log.d(TAG, response)
    }
}
