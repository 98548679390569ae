/*
 * Routes connection broadcasts to one ConversationFragment by reading and writing its fields
 * directly. Socket-ready and connection-update broadcasts apply only when their brand id extra
 * equals the fragment's dialogId. Auth-completed and socket-open broadcasts are handled whatever
 * their brand id. A socket-ready change reaches onSocketReadyChanged only on a real transition,
 * and connection updates refresh connectionState and the progress bar. The last two actions set
 * flags that together may reveal contentView. Broadcasts with any other action have no effect.
 */
package app.chat.ui

import android.content.Context
import android.content.Intent
import android.view.View
import app.broadcast2.ReceiverRegistration
import app.common.Log2
import app.tracing.TraceRegistry
import com.evdedex.infra.messaging_ui.fragment.ConversationFragment
import com.orange.mysosh.R
import config.FeatureFlags
import storage.PreferenceStore

/**
 * Broadcast receiver used for notifying the UI about
 * conversation & authentication connection state changes
 *
 * @param conversationFragment reference to [ConversationFragment]
 */
class ConversationConnectionReceiver(
    val conversationFragment: ConversationFragment
) : ReceiverRegistration.IntentHandler {
    /**
     * Handle sdk broadcasts
     *
     * @param context receiving context
     *
     * @param intent intent containing broadcast action
     */
    override fun handle(context: Context?, intent: Intent) {
        // Null when the extra is absent. It is read for every action, though only the first two
        // branches compare it.
        val intentBrandId = intent.getStringExtra(BROADCAST_KEY_BRAND_ID)

        if (BROADCAST_KEY_SOCKET_READY_ACTION == intent.action) {
            if (conversationFragment.dialogId == intentBrandId) {
                // A missing extra counts as disconnected.
                val connected = intent.getBooleanExtra(
                    BROADCAST_KEY_SOCKET_READY_EXTRA, false
                )

                Log2.d(
                    TAG,
                    "Connection changed! new status: " + connected + " last status: " + conversationFragment.socketReady
                )

                // Make sure the connection state has changed
                if (conversationFragment.socketReady != connected) {
                    // The field is stored before the callback, so onSocketReadyChanged already
                    // sees socketReady equal to connected. Repeated broadcasts with the same
                    // value, for example true then true, trigger the callback only once.
                    conversationFragment.socketReady = connected

                    // handle socket ready change state
                    conversationFragment.onSocketReadyChanged(connected)
                }
            }
        } else if (BROADCAST_AMS_CONNECTION_UPDATE_ACTION == intent.action) {
            if (conversationFragment.dialogId == intentBrandId) {
                // A missing extra counts as disconnected. Unlike socket-ready, every update is
                // stored and notified, even when the value has not changed.
                val amsConnected = intent.getBooleanExtra(
                    BROADCAST_AMS_CONNECTION_UPDATE_EXTRA, false
                )

                // Update the connection state
                conversationFragment.connectionState.amsConnected = amsConnected

                // Notify change in the connection state
                conversationFragment.connectionState.notifyChanged()

                // Tracing is reconfigured only on connect, and only when a value is stored for
                // this dialog under that key. Otherwise the secondary collector is left untouched.
                if (amsConnected) {
                    val otelDomainContent = PreferenceStore.getInstance().getString(
                        "otelDomainConsumerSdk", conversationFragment.dialogId, null
                    )

                    if (otelDomainContent != null) {
                        TraceRegistry.configureEndpoint(otelDomainContent)

                        // end the current span and release the session
                        TraceRegistry.secondaryCollector?.let { session ->
                            session.currentSpan?.end()
                            // The ended span is detached before the flush, and the collector
                            // reference is then cleared. A later connect finds secondaryCollector
                            // null and skips the span and flush steps, though configureEndpoint
                            // still runs.
                            session.currentSpan = null
                        }
                        TraceRegistry.secondaryCollector?.flush()
                        TraceRegistry.secondaryCollector = null
                    }
                }

                // The bar is visible only while disconnected with offline messaging enabled. A
                // connected dialog gives GONE, and so does a disconnected one with the flag off.
                val visibility =
                    if (amsConnected || !FeatureFlags.isEnabled(R.bool.lp_is_offline_messaging_enabled)) View.GONE else View.VISIBLE

                conversationFragment.progressBar?.visibility = visibility
            }
        } else if (BROADCAST_KEY_AUTH_COMPLETED_ACTION == intent.action) {
            // refresh the list
            conversationFragment.messageList?.reload()

            // Auth completion and socket open can arrive in either order. Each handler checks the
            // other's flag, so content is revealed once both are set and the flag is on.
            conversationFragment.authCompleted = true

            if (conversationFragment.socketOpen
                && FeatureFlags.isEnabled(R.bool.lp_hide_ui_until_auth)) {
                conversationFragment.contentView.visibility = View.VISIBLE
            }
        } else if (BROADCAST_SOCKET_OPEN_ACTION == intent.action) {
            // Both flags are only ever set to true here, never reset, so once both broadcasts have
            // arrived, any later one of either kind re-applies VISIBLE.
            conversationFragment.socketOpen = true

            if (conversationFragment.authCompleted
                && FeatureFlags.isEnabled(R.bool.lp_hide_ui_until_auth)) {
                conversationFragment.contentView.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Actions and extras are matched by exact string equality with these keys.
     */
    companion object {
        private const val TAG: String = "ConversationFragment"
        private const val BROADCAST_KEY_BRAND_ID: String = "BROADCAST_KEY_BRAND_ID"
        private const val BROADCAST_KEY_SOCKET_READY_ACTION: String = "BROADCAST_KEY_SOCKET_READY_ACTION"
        private const val BROADCAST_KEY_SOCKET_READY_EXTRA: String = "BROADCAST_KEY_SOCKET_READY_EXTRA"
        private const val BROADCAST_AMS_CONNECTION_UPDATE_ACTION: String = "BROADCAST_AMS_CONNECTION_UPDATE_ACTION"
        private const val BROADCAST_AMS_CONNECTION_UPDATE_EXTRA: String = "BROADCAST_AMS_CONNECTION_UPDATE_EXTRA"
        private const val BROADCAST_KEY_AUTH_COMPLETED_ACTION: String = "BROADCAST_KEY_AUTH_COMPLETED_ACTION"
        private const val BROADCAST_SOCKET_OPEN_ACTION: String = "BROADCAST_SOCKET_OPEN_ACTION"
    }
}
