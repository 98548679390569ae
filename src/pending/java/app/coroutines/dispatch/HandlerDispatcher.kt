package app.coroutines.dispatch

import v1.e_2

class HandlerDispatcher : Handler2 {

    /**
     * The backing array starts with 16 empty slots.
     */
    val handlers = e1.c_2<RequesterNode>(arrayOfNulls(16))

    override suspend fun process(rectInWindow: e_2?) {
        // Walks the node array and size captured before the first suspension.
        val content = handlers.a
        val size = handlers.c
        for (i in 0 until size) {
            // The cast assumes every slot below size holds a RequesterNode.
            val requesterNode = content[i] as RequesterNode
            u2.c_2.a(requesterNode, RectSupplier(rectInWindow))
        }
    }
}
