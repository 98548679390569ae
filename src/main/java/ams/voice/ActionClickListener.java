/*
 * Click handler that asks its holder to resend the stored message with the stored callback, then
 * shows the returned string resource as a short toast.
 */
package ams.voice;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import app.conversation2.ChatMessage2;
import message.MessageInfo;

public final class ActionClickListener implements View.OnClickListener {
    public final BaseMessageViewHolder holder;
    public final MessageInfo payload;
    public final ChatMessage2.MessageType2 callback;

    public ActionClickListener(
        BaseMessageViewHolder holder,
        MessageInfo message,
        ChatMessage2.MessageType2 callback) {
        this.holder = holder;
        this.payload = message;
        this.callback = callback;
    }

    @Override
    public final void onClick(View view) {
        // resend returns a string resource to show, or -1 for none.
        int toast = this.holder.resend(payload, callback);
        if (toast != -1) {
            // The holder's content view supplies the toast's context, so that view must exist
            // whenever resend returns a resource id.
            Context context = this.holder.contentView.getContext();
            Toast.makeText(context, toast, Toast.LENGTH_SHORT).show();
        }
    }
}
