/*
 * Links a node to a Handler2 requester; when that requester is a HandlerDispatcher, the node's
 * hooks act on its handlers collection.
 */
package app.coroutines.dispatch

import p1.j_2

class RequesterNode : j_2.c_2() {

    override fun Q1(): Boolean =
        false

    /**
     * Must be set before T1 or U1 runs, because reading it unset throws.
     */
    lateinit var requester: Handler2

    // Removes this node from the dispatcher's list and adds it back.
    override fun T1() {
        val current = requester
        if (current is HandlerDispatcher) {
            current.handlers.j(this)
        }
        if (current is HandlerDispatcher) {
            current.handlers.b(this)
        }
        requester = current
    }

    override fun U1() {
        val current = requester
        if (current is HandlerDispatcher) {
            current.handlers.j(this)
        }
    }
}
