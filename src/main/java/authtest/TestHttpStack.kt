/*
 * Volley HurlStack that checks TestConfig's interceptors before each request; with an empty list
 * every request takes the normal HurlStack path.
 */
package authtest

import com.android.volley.Request
import com.android.volley.toolbox.HttpResponse
import com.android.volley.toolbox.HurlStack

class TestHttpStack(val testConfig: TestConfig) : HurlStack() {

    override fun executeRequest(
        request: Request<*>,
        additionalHeaders: MutableMap<String, String>
    ): HttpResponse {

        // Only whether the list has an element matters here; the interceptor object itself is
        // never called.
        val iterator = testConfig.interceptors.iterator()
        if (iterator.hasNext()) {
            iterator.next()
            // A registered interceptor makes the request fail.
            throw NullPointerException()
        }
        return super.executeRequest(request, additionalHeaders)

    }

}
