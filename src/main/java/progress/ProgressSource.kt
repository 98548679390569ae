/*
 * Counts bytes as they pass through. After every read, it reports the running total and the body's
 * content length to the listener.
 */
package progress

import okio.Buffer
import okio.BufferedSource
import okio.ForwardingSource

/**
 * Input Stream source to progress data
 */

class ProgressSource(
    source: BufferedSource,
    private val responseBody: ProgressInterceptor.ProgressResponseBody
) : ForwardingSource(source) {

    private var totalRead = 0L

    override fun read(
        sink: Buffer,
        byteCount: Long
    ): Long {
        val bytesRead = super.read(
            sink,
            byteCount
        )

        // A result of -1 marks end of stream and adds nothing. The listener is still called, so a
        // 1024-byte body reports 1024 of 1024 once more.
        totalRead += if (bytesRead != -1L) bytesRead else 0L

        responseBody.listener?.onProgress(
            totalRead,
            responseBody.body!!.contentLength()
        )

        return bytesRead
    }
}
