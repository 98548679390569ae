package app.broadcast

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.view.View
import com.evdedex.infra.messaging_ui.fragment.a_2

/**
 * Maps hybrid-SDK broadcast actions onto calls of the given listener. Any action not listed is
 * ignored.
 */
class HybridActionReceiver(val onHybridSDKActionListener: a_2) :
    BroadcastReceiver() {

    override fun onReceive(context: Context?, intent: Intent?) {
        // A null intent carries no action, so nothing is dispatched.
        intent ?: return

        // Dispatch on the broadcast action
        when (intent.action) {
            "action.show_file_chooser" -> {
                onHybridSDKActionListener.U()
            }
            "action.open_camera" -> {
                onHybridSDKActionListener.T()
            }
            "action.open_photo_picker" -> {
                onHybridSDKActionListener.V()
            }
            "action.change_view_mode" -> {
                // Read incoming data
                val isReadOnly = intent.getBooleanExtra("mode.read_only", false)

                // Update accordingly
                onHybridSDKActionListener.apply {
                    // A missing extra counts as not read-only. o is hidden while read-only and
                    // shown otherwise.
                    N = isReadOnly
                    o.visibility = if (isReadOnly) View.GONE else View.VISIBLE
                }
            }
        }
    }
}
