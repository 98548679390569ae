package app.util5;

import androidx.core.widget.NestedScrollView;

public final class NestedScrollViewScroller implements Runnable {
    public final NestedScrollView scrollView;

    public NestedScrollViewScroller(NestedScrollView scrollView) {
        this.scrollView = scrollView;
    }

    @Override
    public final void run() {
        NestedScrollView scrollViewLet = scrollView;
        // Scrolls smoothly to the first child's height. The view needs a child, since getChildAt(0)
        // returns null when it has none.
        int maxScroll = scrollViewLet.getChildAt(0).getHeight();

        scrollViewLet.smoothScrollTo(0, maxScroll);
    }
}
