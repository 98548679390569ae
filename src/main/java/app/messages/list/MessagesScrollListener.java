/*
 * Scroll listener that keeps the adapter's position bookkeeping, accessibility focus and
 * unread-summary state in step with scrolling. Every scroll callback, and each return to idle,
 * asks the adapter to move accessibility focus with a value of 300. On actual movement it reads
 * the first and last visible positions from the sticky-header layout manager, stores them in
 * lastScrollTarget and historyOffset, updates unreadBadgeOffset and calls loadIfNeeded. Reaching
 * the bottom dismisses the menu and hides the unread summary. Otherwise, reaching the unread
 * index, or resting above the last message while the summary is hidden, resets the menu and shows
 * the summary.
 */
package app.messages.list;

import androidx.recyclerview.widget.RecyclerView;

import com.evdedex.infra.messaging_ui.uicomponents.list.ChatMessageListRecyclerView;
import com.evdedex.infra.ui.view.sticky.StickyHeadersLinearLayoutManager;

import app.common.Log2;
import attachment.MenuCallback;

public final class MessagesScrollListener extends RecyclerView.OnScrollListener {
    public final MessagesAsListAdapter adapter;

    public MessagesScrollListener(MessagesAsListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        Log2.debug("MessagesAsListAdapter", "Accessibility: onScrollStateChanged " + newState);
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            adapter.moveAccessibilityFocus(recyclerView, 300);
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        Log2.debug("MessagesAsListAdapter", "Accessibility: onScrolled " + dx + " " + dy);
        adapter.moveAccessibilityFocus(recyclerView, 300);

        // RecyclerView also calls onScrolled with zero dx and dy, for example after a layout pass;
        // such calls change no positions and are skipped.
        if (dx != 0 || dy != 0) {
            StickyHeadersLinearLayoutManager layoutManager;
            ChatMessageListRecyclerView messagesListView = this.adapter.viewRef.get();
            MenuCallback menuCallback = this.adapter.callbackRef.get();
            if (messagesListView != null
                    && messagesListView.getLayoutManager() instanceof StickyHeadersLinearLayoutManager) {

                layoutManager = (StickyHeadersLinearLayoutManager) messagesListView.getLayoutManager();
                int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
                int completelyVisibleLastItem = layoutManager.findLastVisibleItemPosition();

                // Positions unchanged since the last callback mean there is nothing to update.
                if (adapter.lastScrollTarget == firstVisibleItem && adapter.historyOffset == completelyVisibleLastItem) {
                    return;
                }
                // Both positions at -1 means no item is visible, for example with an empty list,
                // so the stored state is kept.
                if (firstVisibleItem == completelyVisibleLastItem && completelyVisibleLastItem == -1) {
                    return;
                }

                adapter.lastScrollTarget = firstVisibleItem;
                adapter.historyOffset = completelyVisibleLastItem;
                // unreadBadgeOffset keeps its value while it is nonzero and beyond the new last
                // position, or when the last position is negative; otherwise it takes the new last
                // position. Example: badge 12 and last 8 keep 12; badge 5 and last 8 give 8.
                adapter.unreadBadgeOffset = (adapter.unreadBadgeOffset > adapter.historyOffset && adapter.unreadBadgeOffset != 0) || completelyVisibleLastItem < 0 ? adapter.unreadBadgeOffset : adapter.historyOffset;

                Log2.debug("MessagesAsListAdapter", new StringBuilder().append("onScrolled: FirstVisibleItemPosition ").append(adapter.lastScrollTarget).append(" lastUIItemPosition = ").append(adapter.historyOffset).append(" lastScrolledPosition: ").append(adapter.unreadBadgeOffset).toString());
                adapter.messageList.loadIfNeeded(adapter.lastScrollTarget);

                // Example of the bottom test: first 10, 5 children and 15 items give 15 >= 15, so
                // the list counts as at the bottom.
                int visibleItemCount = layoutManager.getChildCount();
                int totalItemCount = layoutManager.getItemCount();
                int pastVisibleItems = layoutManager.findFirstVisibleItemPosition();

                Log2.debug("MessagesAsListAdapter", new StringBuilder().append("onScrolled: ").append("if").append("(pastVisibleItems + visibleItemCount >= totalItemCount) ").append("-> (").append(pastVisibleItems).append("+").append(visibleItemCount).append(">=").append(totalItemCount).append(")").toString());
                //we want to remove the unread summary item whenever we reach bottom
                if ((pastVisibleItems + visibleItemCount) >= totalItemCount) {
                    Log2.debug("MessagesAsListAdapter", new StringBuilder().append("onScrolled: ").append("resetAndHide").append(" -> pastVisibleItems + visibleItemCount >= totalItemCount ").append("(").append(pastVisibleItems).append("+").append(visibleItemCount).append(">=").append(totalItemCount).append(")").toString());
                    if (menuCallback != null) {
                        menuCallback.dismiss();
                    }
                    // The flags are set here and the return skips the show-summary check below, so
                    // the hide and show branches never both run in one callback.
                    adapter.messageList.unreadRemovalPending = true;
                    adapter.messageList.useUnreadSummary = false;
                    return;
                }
                //we want to trigger view with last un-read item if needed
                int unreadPosition = adapter.messageList.unreadIndex;
                Log2.debug("MessagesAsListAdapter", "onScrolled: lastUIItemPosition = " + adapter.historyOffset + " unreadPosition = " + unreadPosition);
                // Shows the summary when the last visible position has reached unreadIndex, or
                // when it is above the final message and the summary is not already in use.
                if (((adapter.historyOffset >= unreadPosition) && adapter.historyOffset != -1)
                || (adapter.historyOffset < adapter.messageList.messages.size() - 1) && !adapter.messageList.useUnreadSummary) {
                    Log2.debug("MessagesAsListAdapter", new StringBuilder().append("onScrolled: ").append("resetAndShowCollapsed").append(" -> (lastUIItemPosition >= unreadPosition) && (lastUIItemPosition != -1) (").append(adapter.historyOffset).append(">=").append(unreadPosition).append(" && ").append(adapter.historyOffset).append(" != -1)").toString());
                    if (menuCallback != null) {
                        menuCallback.reset();
                    }
                    adapter.messageList.useUnreadSummary = true;
                }
            }
        }
    }
}
