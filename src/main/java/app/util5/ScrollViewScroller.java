/*
 * Runnable that smoothly scrolls a ScrollView down to the height of its first child, which is the
 * bottom of its content.
 */
package app.util5;

import android.widget.ScrollView;

public final class ScrollViewScroller implements Runnable {
    public final ScrollView scrollView;

    public ScrollViewScroller(ScrollView scrollView) {
        this.scrollView = scrollView;
    }

    @Override
    public final void run() {
        ScrollView scrollViewLot = scrollView;
        // getChildAt(0) is null when the ScrollView has no child, so one must be attached before
        // this runs.
        int maxScroll = scrollViewLot.getChildAt(0).getHeight();

        scrollViewLot.smoothScrollTo(0, maxScroll);
    }
}
