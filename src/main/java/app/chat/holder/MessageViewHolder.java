package app.chat.holder;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.orange.mysosh.R;

import app.links.StringMatcher;
import config.FeatureFlags;
import message.MessageInfo;

public abstract class MessageViewHolder extends ActionHandler {

    public String timestamp;
    /**
     * The time the message was sent; the resolver finds the row's message by it.
     */
    public long messageId;
    /**
     * The text view of the message in the row; rows whose layout has none leave it null.
     */
    public TextView messageView;

    public MessageViewHolder(View view) {
        super(view);
        messageView = view.findViewById(R.id.lpui_message_text);
        timestampView = view.findViewById(R.id.lpui_message_timestamp);
    }

    /**
     * Binds the row to its message (the state bundle carries the row's extras, read by the
     * subclasses): the row's messageId becomes the message's time.
     */
    public void bind(Bundle state, MessageInfo info) {
        this.messageId = info.timeStamp;
    }

    @Override
    public void updateTimestamp() {
        String formatted = formatText(rawText);
        TextView timestampView = this.timestampView;
        if (timestampView != null) {
            timestampView.setText(formatted);
        }

        String text = formatText(rawText);
        // With the timestamps flag off, the stored timestamp is empty, though timestampView still
        // shows the formatted text.
        text = FeatureFlags.isEnabled(R.bool.lp_enable_timestamps) ? text : "";
        this.timestamp = text;
    }

    public void setAccessibilityText(String text) {
        itemView.setContentDescription(text);
    }

    /** Takes the taps on the links of the row's text that it matches (SpanLinkMovementMethod); null: none. */
    public StringMatcher conversationListener;

    public void setOnBubbleClick(View.OnClickListener listener) {
        if (messageView != null) {
            messageView.setOnClickListener(listener);
        }
    }

    public String getMessageText() {
        return messageView == null ? "" : messageView.getText().toString();
    }

    public void setMessageText(String text) {
        if (messageView != null) {
            messageView.setText(text);
        }
    }

    public String getTextToCopy() {
        return getMessageText();
    }

    /** Describes the bound row to accessibility services. */
    public void updateContentDescription() {
        setAccessibilityDescription();
    }

    public void setAccessibilityDescription() {
    }

    public void setItemContentDescription(String description) {
        setAccessibilityText(description);
    }

    /** The row's time as read out: its shown time, empty without timestamps. */
    public String getTimeDescription() {
        return formatTimestamp(timestamp);
    }

    public String formatTimestamp(String time) {
        return time == null ? "" : time;
    }

    public int getHyperlinkColor() {
        return messageView.getLinkTextColors().getDefaultColor();
    }

    /** Applies the row's colours again (the bubble's style). */
    public void refreshStyle() {
    }

    @Override
    public void refresh() {
        refreshStyle();
        updateContentDescription();
    }
}
