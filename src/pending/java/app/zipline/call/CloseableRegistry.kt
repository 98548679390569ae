/*
 * Keeps outbound call handles in insertion order and, on the first close only, closes the outbound
 * service behind each handle.
 */
package app.zipline.call

import app.outbound.OutboundCallHandle

class CloseableRegistry : AutoCloseable {
    private val closeables = LinkedHashSet<OutboundCallHandle>()
    private var closed = false

    override fun close() {
        if (!closed) {
            closed = true

            // Close every outbound service in the set.
            val array = closeables.toTypedArray()
            // The set is emptied before the closes run, so the loop works over the copied array.
            closeables.clear()
            array.forEach { (it.handler.outboundService(it) as AutoCloseable).close() }
        }
    }
}
