/*
 * Sets a back callback's enabled flag, cancelling its pending action when an enabled callback is
 * disabled outside dispatch.
 */
package app.backpress

private fun SetEnabledSuspend(
    callback: BackCallbackHandler,
    enabled: Boolean
) {
    if (!enabled && !callback.dispatching && callback.isEnabled) {
        callback.action?.cancel()
    }
    callback.isEnabled = enabled
}
