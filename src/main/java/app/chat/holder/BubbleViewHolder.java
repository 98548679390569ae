package app.chat.holder;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

/**
 * The bubble rows of the message list: the message's text view, the text bound into it and
 * copied from it.
 */
public abstract class BubbleViewHolder extends MessageViewHolder {
    public final TextView messageText;

    public BubbleViewHolder(View view) {
        super(view);
        messageText = messageView;
    }

    /** Copies the bubble's text (the copy action of its menu). */
    public void copyText() {
        copyToClipboard(messageText.getText().toString());
    }

    public void bindText(String msgText) {
        setMessageText(msgText);
    }

    public int getTextColor() {
        return messageText.getCurrentTextColor();
    }

    public void copyToClipboard(String text) {
        ClipboardManager clipboard = (ClipboardManager) itemView.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("message", text));
    }
}
