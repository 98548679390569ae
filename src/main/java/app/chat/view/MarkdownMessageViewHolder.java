/*
 * Bubble row for markdown text. getTextColor returns the markdown hyperlink colour resource
 * instead of the view's own colour. Each bind installs a SpanLinkMovementMethod that passes link
 * taps to the row's conversationListener.
 */
package app.chat.view;

import android.content.Context;
import android.view.View;

import com.orange.mysosh.R;

import app.chat.holder.BubbleViewHolder;
import androidx.core.content.ContextCompat;
import app.text4.SpanLinkMovementMethod;

public final class MarkdownMessageViewHolder extends BubbleViewHolder {

    public MarkdownMessageViewHolder(View view) {
        super(view);
    }

    @Override
    public final void copyText() {
        copyToClipboard(messageText.getText().toString());
    }

    @Override
    public final int getTextColor() {
        Context context = itemView.getContext();
        return ContextCompat.getColor(context, R.color.controller_message_markdown_hyperlink_text_color);
    }

    @Override
    public final void bindText(String msgText) {
        super.bindText(msgText);
        // A new movement method is built on every bind, so it uses whatever conversationListener
        // holds at that moment, including null.
        SpanLinkMovementMethod spanMovementMethod =
            new SpanLinkMovementMethod(null, conversationListener);
        messageText.setMovementMethod(spanMovementMethod);
    }
}
