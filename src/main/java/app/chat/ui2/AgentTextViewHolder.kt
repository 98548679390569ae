/*
 * Shows an agent's text message and keeps the unformatted text given to `setMessageText`, so
 * copying can return it instead of the displayed text unless the markdown copy flag is on. The
 * accessibility text includes the link count.
 */
package app.chat.ui2

import android.view.View
import android.widget.TextView
import com.orange.mysosh.R
import config.FeatureFlags
import messagetext.MessageBuilder
import org.jetbrains.annotations.NotNull
import org.jetbrains.annotations.Nullable
import app.links.getUrlList

class AgentTextViewHolder(itemView: View) : AgentBubbleViewHolder(itemView) {
    @JvmField
    @NotNull
    var rawText: String = ""

    /**
     * The text view is described as text, a plural phrase for the link count, and the time, for
     * example two URL spans select the quantity string for 2. The row gets the agent label and
     * name in front.
     */
    override fun updateContentDescription() {
        val messageTextView: TextView = messageView
        val links = messageTextView.getUrlList()
        val agentLabel = itemView.getContext().resources.getString(R.string.lp_accessibility_agent)
        val resources = itemView.getContext().resources.getQuantityString(R.plurals.lp_accessibility_links,
            links.size, links.size)
        messageTextView.contentDescription = messageTextView.text.toString() + ", " + resources + ", " +
                getTimeDescription()
        setItemContentDescription(MessageBuilder.build(StringBuilder().append(agentLabel).append(" ").append(getAgentName())
            .append(" : ").append(messageTextView.text), ", ", resources, " ", getTimeDescription()))
    }

    override fun setMessageText(@Nullable text: String?) {
        // A null text is stored as "", so `getTextToCopy` never returns null.
        rawText = text ?: ""
        super.setMessageText(text)
    }

    @NotNull
    override fun getTextToCopy(): String {
        return if (FeatureFlags.isEnabled(R.bool.lp_markdown_hyperlink_copy_text_only)) {
            super.getTextToCopy()
        } else {
            rawText
        }
    }
}
