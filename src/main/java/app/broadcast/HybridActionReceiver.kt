package app.broadcast

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.view.View
import com.evdedex.infra.messaging_ui.fragment.ConversationFragment

/**
 * Maps hybrid-SDK broadcast actions onto calls of the given listener. Any action not listed is
 * ignored.
 */
class HybridActionReceiver(val onHybridSDKActionListener: ConversationFragment) :
    BroadcastReceiver() {

    override fun onReceive(context: Context?, intent: Intent?) {
        // A null intent carries no action, so nothing is dispatched.
        intent ?: return

        // Dispatch on the broadcast action
        when (intent.action) {
            "action.show_file_chooser" -> {
                onHybridSDKActionListener.showFileChooser()
            }
            "action.open_camera" -> {
                onHybridSDKActionListener.openCamera()
            }
            "action.open_photo_picker" -> {
                onHybridSDKActionListener.openPhotoPicker()
            }
            "action.change_view_mode" -> {
                // Read incoming data
                val isReadOnly = intent.getBooleanExtra("mode.read_only", false)

                // Update accordingly
                onHybridSDKActionListener.apply {
                    // A missing extra counts as not read-only. The input bar is hidden while read-only and
                    // shown otherwise.
                    readOnly = isReadOnly
                    enterMessage?.visibility = if (isReadOnly) View.GONE else View.VISIBLE
                }
            }
        }
    }
}
