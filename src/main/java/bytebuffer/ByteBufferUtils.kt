/*
 * Extension helpers that copy a ByteBuffer's bytes from index zero and read an unsigned byte by
 * index.
 */
package bytebuffer

import java.nio.Buffer
import java.nio.ByteBuffer

fun ByteBuffer.toByteArray() =
    position().let { currentPosition ->
        (this as Buffer).position(0)

        val arr = ByteArray(remaining())
        get(arr)

        (this as Buffer).position(currentPosition)

        arr
    }

fun ByteBuffer.getUByteAt(index: Int) =
    if (index < capacity()) {
        get(index).toUByte()
    } else {
        // Indexes at or past capacity yield null.
        null
    }
