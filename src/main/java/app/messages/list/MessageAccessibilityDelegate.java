/*
 * Accessibility delegate for the message list that holds back redundant announcements and records
 * the last hovered or focus-cleared child in the adapter's lastFocusedView. Scroll events are
 * swallowed while the adapter wants to focus the last message. An accessibility-focus event on the
 * first visible child is dropped when the last visible row is the final message and the previously
 * tracked view sat above it and had its focus cleared or hovered out. Every other event is
 * recorded where relevant and passed to the superclass.
 */
package app.messages.list;

import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;

import androidx.recyclerview.widget.RecyclerViewAccessibilityDelegate;

import com.evdedex.infra.messaging_ui.uicomponents.list.ChatMessageListRecyclerView;
import com.orange.mysosh.R;

import app.common.Log2;

public final class MessageAccessibilityDelegate extends RecyclerViewAccessibilityDelegate {
    public final MessagesAsListAdapter adapter;

    public MessageAccessibilityDelegate(MessagesAsListAdapter adapter, ChatMessageListRecyclerView recyclerView) {
        super(recyclerView);
        this.adapter = adapter;
    }

    @Override
    public void onInitializeAccessibilityEvent(View host, AccessibilityEvent event) {
        // shouldFocusLastMessage is set by the scroll button before it scrolls, so scroll events
        // raised while it is true are not initialized.
        if (event.getEventType() == AccessibilityEvent.TYPE_VIEW_SCROLLED && adapter.shouldFocusLastMessage) {
            Log2.debug("MessagesAsListAdapter", "Skipping accessibility event " + event.getEventType());
            return;
        }

        Log2.debug("MessagesAsListAdapter", "Performing accessibility event " + event.getEventType());
        super.onInitializeAccessibilityEvent(host, event);
    }

    @Override
    public boolean onRequestSendAccessibilityEvent(ViewGroup host, View child, AccessibilityEvent event) {
        // Each child carries its adapter position as a tag under this key; the comparisons below
        // are all between these positions.
        int tag = (int) child.getTag(R.id.lp_messages_as_list_view_holder_position_key);

        // If the child is both last list element (length() - 1) and FirstVisiblePosition
        // then we don't want to announce last element again (wordy!) if lastFocusedView was above this element
        if (tag == adapter.getFirstVisiblePosition()) {
            if (event.getEventType() == AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUSED) {
                // This branch needs the last visible position to be the final message and a
                // previously recorded view.
                if (adapter.getLastVisiblePosition() == adapter.messageList.messages.size() - 1 && adapter.lastFocusedView != null) {
                    // Check whether the previously focused element was above the current one
                    Integer currentViewTag = (Integer) child.getTag(R.id.lp_messages_as_list_view_holder_position_key);
                    Integer previousViewTag = (Integer) adapter.lastFocusedView.first.getTag(R.id.lp_messages_as_list_view_holder_position_key);
                    Log2.debug("MessagesAsListAdapter", "wasPreviousViewAboveCurrent currentViewTag = " + currentViewTag + " previousViewTag " + previousViewTag);
                    // Example: previous tag 4 and current tag 5 give true, meaning the previous
                    // view was above the current one.
                    boolean wasPreviousViewAboveCurrent = previousViewTag < currentViewTag;
                    if (wasPreviousViewAboveCurrent) {
                        boolean wasPreviousEventAccessibilityFocusCleared = adapter.lastFocusedView != null &&
                                (adapter.lastFocusedView.second == AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUS_CLEARED || adapter.lastFocusedView.second == AccessibilityEvent.TYPE_VIEW_HOVER_EXIT);
                        Log2.debug("MessagesAsListAdapter", "wasPreviousEventAccessibilityFocusCleared " + wasPreviousEventAccessibilityFocusCleared);
                        if (wasPreviousEventAccessibilityFocusCleared) {
                            // Clearing lastFocusedView makes the suppression fire once; the next
                            // focus event on this child is sent normally.
                            adapter.lastFocusedView = null; // so this doesn't run every time
                            Log2.debug("MessagesAsListAdapter", "Accessibility: onRequestSendAccessibilityEvent: do not announce twice");
                            return false;
                        }
                    }
                }
            }
        }

        // Only hover-enter, focus-cleared and hover-exit events update lastFocusedView; other
        // event types leave it untouched.
        if (event.getEventType() == AccessibilityEvent.TYPE_VIEW_HOVER_ENTER) {
            adapter.lastFocusedView = new Pair<>(child, event.getEventType());
        } else if (event.getEventType() == AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUS_CLEARED || event.getEventType() == AccessibilityEvent.TYPE_VIEW_HOVER_EXIT) {
            adapter.lastFocusedView = new Pair<>(child, event.getEventType());
        }
        Log2.debug("MessagesAsListAdapter", "Accessibility: onRequestSendAccessibilityEvent: call super");
        return super.onRequestSendAccessibilityEvent(host, child, event);
    }
}
