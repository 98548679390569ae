/*
 * Abstract MessageViewHolder that adds nothing; its constructor only passes the view up.
 */
package app.chat.holder;

import android.view.View;

public abstract class ContentViewHolder extends MessageViewHolder {
    public ContentViewHolder(View view) {
        super(view);
    }
}
