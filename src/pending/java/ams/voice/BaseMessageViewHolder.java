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
    /**
     * The time the message was sent; the resolver finds the row's message by it.
     */
    public long messageId;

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

    public void setAccessibilityText(String text) {
        itemView.setContentDescription(text);
    }

    public void performClickAction(Runnable action) {
        if (action != null) {
            action.run();
        }
    }

    /**
     * Runs the action of a long click; the click is consumed only when there was one.
     */
    public boolean consumeLongClick(Runnable action) {
        if (action == null) {
            return false;
        }
        action.run();
        return true;
    }
}
