package ams.voice;

import android.view.View;
import android.widget.TextView;

import actions.ActionResolver;
import app.chat.holder.BubbleViewHolder;
import app.conversation2.ChatMessage2;

/**
 * Base of the consumer's message bubbles: the message body, the bubble around it, the sender and
 * the click actions of the row.
 */
public abstract class BaseMessageViewHolder extends BubbleViewHolder {

    public final ChatMessage2.MessageType2 messageType;
    public TextView bodyView;
    public View contentView;
    public String senderName;
    public String linkLabel;
    public ActionResolver actionResolver;

    public BaseMessageViewHolder(View view, ChatMessage2.MessageType2 messageType) {
        super(view);
        this.messageType = messageType;
    }

    public void bind(String message) {
        bodyView.setText(message);
    }

    public void applyColors() {
    }

    public void updateAccessibility() {
    }

    public void resetViews() {
    }

    public String getSenderName() {
        return senderName;
    }

    public String getLinkText() {
        return bodyView.getText().toString();
    }
}
