package app.chat.holder;

import android.view.View;
import android.widget.TextView;

import com.orange.mysosh.R;

import config.FeatureFlags;

public abstract class MessageViewHolder extends ActionHandler {

    public String timestamp;
    /**
     * The time the message was sent; the resolver finds the row's message by it.
     */
    public long messageId;

    public MessageViewHolder(View view) {
        super(view);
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
