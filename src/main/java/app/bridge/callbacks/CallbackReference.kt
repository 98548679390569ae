/*
 * Adapts a Channel into a function value, so invoking it sends the given ExtraInfo to that
 * channel.
 */
package app.bridge.callbacks

import app.collection.Channel

/** Function reference to [Channel.send]. */
class CallbackReference(private val receiver: Channel) : (ExtraInfo) -> Unit {
    override fun invoke(extraInfo: ExtraInfo) {
        receiver.send(extraInfo)
    }
}
