/*
 * Wraps each response body so that reading it reports cumulative bytes to a ProgressListener.
 * intercept lets the request proceed, then swaps in a ProgressResponseBody. That body builds one
 * buffered ProgressSource over the real source on the first source() call and reuses it after
 * that.
 */
package progress

import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.ResponseBody
import okio.BufferedSource
import okio.buffer

/**
 * Interceptor intercepting, progressing and forwarding stream data to ProgressListener
 */
class ProgressInterceptor(
    private val progressListener: ProgressListener
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val originalResponse = chain.proceed(chain.request())
        return originalResponse.newBuilder()
            .body(
                ProgressResponseBody(
                    originalResponse.body,
                    progressListener
                )
            )
            .build()
    }

    interface ProgressListener {
        fun onProgress(
            currentBytes: Long,
            totalBytes: Long
        )
    }

    class ProgressResponseBody(
        val body: ResponseBody?,
        val listener: ProgressListener?
    ) : ResponseBody() {

        private var bufferedSource: BufferedSource? = null

        /**
         * Delegates to the wrapped body. OkHttp returns -1 when the length is unknown, and
         * listeners then receive -1 as the total.
         */
        override fun contentLength() = body!!.contentLength()

        override fun contentType() = body!!.contentType()

        override fun source(): BufferedSource {
            // Caching matters: a second ProgressSource would restart the count on a stream that
            // was already partly read.
            bufferedSource?.let {
                return it
            } ?: run {
                val bodySource = body!!.source()
                bufferedSource = ProgressSource(
                    bodySource,
                    this
                ).buffer()
                return bufferedSource!!
            }
        }
    }
}
