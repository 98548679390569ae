/*
 * Dialog separator row that shows only its line. The text view is hidden at construction and
 * copyText does nothing. bindText still sets the hidden view's text, with auto-linking off.
 */
package app.chat.view;

import android.view.View;
import android.widget.TextView;

import com.orange.mysosh.R;

import app.chat.holder.BubbleViewHolder;
import viewstyle.ViewColors;

public final class SeparatorViewHolder extends BubbleViewHolder {

    public final View separatorLine;

    public SeparatorViewHolder(View view) {
        super(view);
        separatorLine = view.findViewById(R.id.lpui_dialog_separator_line);
        messageText.setVisibility(View.GONE);
        ViewColors.setBackgroundColor(R.color.conversation_separator_text_color, separatorLine);
    }

    @Override
    public final void copyText() {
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
