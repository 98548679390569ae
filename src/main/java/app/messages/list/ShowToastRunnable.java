/*
 * Shows a short toast with the given string resource, using the context of the loader's list view.
 * The view is reached through viewRef, and when that reference has been cleared, no toast is
 * shown.
 */
package app.messages.list;

import android.widget.Toast;

import com.evdedex.infra.messaging_ui.uicomponents.list.ChatMessageListRecyclerView;

public final class ShowToastRunnable implements Runnable {
    public final LoaderHolder loader;
    public final int messageResId;

    public ShowToastRunnable(LoaderHolder loader, int messageResId) {
        this.loader = loader;
        this.messageResId = messageResId;
    }

    @Override
    public void run() {
        MessagesAsListLoader inst = this.loader.loader;
        ChatMessageListRecyclerView str = inst.viewRef.get();
        if (str != null) {
            Toast.makeText(str.getContext(), messageResId, Toast.LENGTH_SHORT).show();
        }
    }
}
