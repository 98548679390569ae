package ams.voice;

import android.view.View;
import android.widget.TextView;

import actions.ActionResolver;
import app.chat.holder.BubbleViewHolder;
import app.conversation2.ChatMessage2;
import app.messaging.callbacks.SdkInstanceHolder;
import message.MessageInfo;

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
    /** The row's resend button, described by the voice row (VoiceViewHolder). */
    public View resendButton;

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

    /** The row leaves the list; the voice row stops its progress there. */
    public void recycle() {
    }

    public String getSenderName() {
        return senderName;
    }

    /**
     * Sends the row's message again (its retry button, ActionClickListener): a message without a
     * file, so no file row. Returns the string resource to show, -1 for none.
     */
    public int resend(MessageInfo info, ChatMessage2.MessageType2 type) {
        return SdkInstanceHolder.getInstance().state.resendMessage(info.eventId, info.dialogId, -1, type, false);
    }

    public String getLinkText() {
        return bodyView.getText().toString();
    }
}
