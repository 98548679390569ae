package app.zipline.call

import app.cash.zipline.internal.bridge.CallChannel
import app.coroutines.ScopeStatus

/**
 * A wrapper around `CallChannel` that delegates `call` and `disconnect` to a lazily created
 * channel.
 */
class LazyCallChannel(val zipline: Zipline) : CallChannel {
    /**
     * NONE means no locking, so the first access must not race across threads.
     */
    private val channel = lazy(LazyThreadSafetyMode.NONE, ChannelFactory(zipline))

    override fun call(callJson: String): String {
        // Calls fail with IllegalStateException once the registry scope is inactive.
        if (ScopeStatus.isActive(zipline.registry)) {
            return channel.value.call(callJson)
        }

        throw IllegalStateException("Zipline closed")
    }

    /**
     * Has no scope check and creates the channel if it does not exist yet.
     */
    override fun disconnect(instanceName: String): Boolean = channel.value.disconnect(instanceName)
}
