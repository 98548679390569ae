/*
 * Plain text bubble. Binding sets the text with auto-link mask 0, so no links are detected, and
 * copying puts the shown text on the clipboard.
 */
package app.chat.view;

import android.view.View;
import android.widget.TextView;

import app.chat.holder.BubbleViewHolder;

public final class TextMessageViewHolder extends BubbleViewHolder {
    public TextMessageViewHolder(View view) {
        super(view);
    }

    @Override
    public final void copyText() {
        copyToClipboard(messageText.getText().toString());
    }

    @Override
    public final void bindText(String msgText) {
        final TextView tv = messageText;
        if (tv != null) {
            tv.setAutoLinkMask(0);
            tv.setText(msgText);
        }
    }
}
