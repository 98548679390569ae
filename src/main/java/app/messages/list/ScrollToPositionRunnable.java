/*
 * Runnable that asks the host's owner to move accessibility focus within the given list view,
 * passing 100 where the scroll listener passes 300.
 */
package app.messages.list;

import com.evdedex.infra.messaging_ui.uicomponents.list.ChatMessageListRecyclerView;

public final class ScrollToPositionRunnable implements Runnable {
    public final AppointmentHandler host;
    public final ChatMessageListRecyclerView listView;

    public ScrollToPositionRunnable(AppointmentHandler host, ChatMessageListRecyclerView listView) {
        this.host = host;
        this.listView = listView;
    }

    @Override
    public void run() {
        host.owner.moveAccessibilityFocus(listView, 100);
    }
}
