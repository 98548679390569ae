package app.chat.holder;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.orange.mysosh.R;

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
}
