/*
 * Click handler for the scroll-down button that reads the lp_scroll_when_scroll_down string flag
 * and scrolls accordingly.
 */
package app.messages.list;

import android.view.View;

import com.orange.mysosh.R;

import app.common.Log2;
import config.FeatureFlags;
import app.errors.ErrorCode;

public final class ScrollButtonClickListener implements View.OnClickListener {
    public final MessagesAsListAdapter adapter;

    public ScrollButtonClickListener(MessagesAsListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        // The scroll target is configured through a string resource
        String scrollPreference = FeatureFlags.getString(R.string.lp_scroll_when_scroll_down).toLowerCase();

        // Set before scrolling in every case, so the accessibility delegate skips the scroll
        // events that this scroll raises.
        adapter.shouldFocusLastMessage = true;

        // Matching uses the lowercased value: firstunreadmessage scrolls to the unread banner,
        // bottom scrolls to the bottom without unread focus, and any other value scrolls to the
        // bottom with unread-banner focus and logs a warning.
        switch (scrollPreference) {
            case "firstunreadmessage":
                adapter.shouldFocusUnreadBanner = true;
                adapter.scrollToUnreadBanner();
                break;

            case "bottom":
                adapter.shouldFocusUnreadBanner = false;
                adapter.scrollToBottom();
                break;

            default:
                adapter.shouldFocusUnreadBanner = true;
                adapter.scrollToBottom();
                Log2.warn("MessagesAsListAdapter", ErrorCode.ERR_000000F8, "Invalid scroll configuration for string: lp_scroll_when_scroll_down." + scrollPreference);
                break;
        }
    }
}
