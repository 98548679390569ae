/*
 * Base view holder for chat message rows. It keeps the agent status text that onAgentJoined
 * stores. It builds accessibility strings from that text, the receipt label and the formatted
 * timestamp, and feature flags decide whether each part is included.
 */
package app.chat.listeners

import android.content.Context
import android.view.View
import app.chat.holder.StatusViewHolder
import com.orange.mysosh.R
import config.FeatureFlags

abstract class BaseMessageViewHolder(
    view: View
) : StatusViewHolder(view), BaseChatListener {

    var statusText: String? = ""

    fun getAnnouncementText(): String {
        // With status first, the receipt comes before the timestamp; otherwise the timestamp comes
        // first. A disabled flag leaves that part empty, so a stray leading or trailing space can
        // remain.
        return if (FeatureFlags.getBoolean(R.bool.lp_announce_message_status_first)) {
            "$receiptText ${
                if (FeatureFlags.getBoolean(R.bool.lp_enable_timestamps)) formatTimestamp(timestamp) else ""}"
        } else {
            "${
                if (FeatureFlags.getBoolean(R.bool.lp_enable_timestamps)) formatTimestamp(timestamp) else ""
            } $receiptText"
        }
    }

    val statusTextOrEmpty: String
        get() {
            // Null and blank (whitespace-only) status text both come out as the empty string.
            statusText?.let {
                return if (it.isBlank()) "" else it
            }
            return ""
        }

    /**
     * takeIf drops the context when read receipts are disabled, so getString is skipped and the
     * result is empty.
     */
    val receiptText: String
        get() = itemView.context.takeIf { FeatureFlags.getBoolean(R.bool.lp_enable_read_receipts) }
            ?.getString(R.string.lp_accessibility_received) ?: ""

    /** The agent's nickname (the status text). */
    fun getAgentName(): String = statusTextOrEmpty

    override fun onAgentJoined(value: String?) {
        this.statusText = value
    }

    /** Puts a link card back into its loading state (LinkPreviewViewHolder); other rows have none. */
    open fun resetLinkPreview() {}
}
