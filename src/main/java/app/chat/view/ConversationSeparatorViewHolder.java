/*
 * Row that separates conversations, made of a text and a line. Both get the separator text colour
 * at construction. hideViews hides either part or the whole row, and bindText shows plain text
 * with auto-linking off.
 */
package app.chat.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.orange.mysosh.R;

import app.chat.holder.BubbleViewHolder;
import viewstyle.ViewColors;

public final class ConversationSeparatorViewHolder extends BubbleViewHolder {
    public final View separatorLine;

    public ConversationSeparatorViewHolder(View view) {
        super(view);
        separatorLine = view.findViewById(R.id.lpui_conversation_separator_line);
        ViewColors.setTextColor(messageText, R.color.conversation_separator_text_color);
        ViewColors.setBackgroundColor(R.color.conversation_separator_text_color, separatorLine);
    }

    @Override
    public final void copyText() {
        copyToClipboard(messageText.getText().toString());
    }

    public final void hideViews(boolean setViewGone, boolean setSeparatorGone) {
        View sprtrLine = separatorLine;
        View msgText = messageText;
        // Hiding both parts also sets the row's layout height and width to 0 and applies the
        // params again, so the row takes no space. By contrast, (true, false) hides only the text
        // and (false, false) changes nothing.
        if (setViewGone && setSeparatorGone) {
            ViewGroup.LayoutParams lp = itemView.getLayoutParams();
            itemView.setVisibility(View.GONE);
            lp.height = 0;
            lp.width = 0;
            itemView.setLayoutParams(lp);
            msgText.setVisibility(View.GONE);
            sprtrLine.setVisibility(View.GONE);
        } else {
            if (setViewGone) {
                msgText.setVisibility(View.GONE);
            }
            if (setSeparatorGone) {
                sprtrLine.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public final void bindText(String msgText) {
        final TextView messageText = this.messageText;
        if (messageText != null) {
            // A mask of 0 turns auto-linking off, so the text is set without link spans.
            messageText.setAutoLinkMask(0);
            messageText.setText(msgText);
        }
    }

}
