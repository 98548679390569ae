/*
 * Renders the buffer's remaining bytes as two-digit lowercase hex, each followed by a space,
 * leaving its position unchanged.
 */
package wifi.elements

import java.nio.ByteBuffer

internal fun ByteBuffer.toHexString(): String {
    return ByteArray(remaining()).also { duplicate().get(it) }.fold("") { previous, current ->
        val hex = Integer.toHexString(current.toInt())
        val text = String.format("%8s", hex).replace(' ', '0').takeLast(2)
        "$previous$text "
    }
}
