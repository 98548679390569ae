/*
 * Moves a pager forward one page per click and wraps around from the last page to the first.
 */
package viewbuilder;

import android.view.View;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.evdedex.lp_structured_content.ui.viewpager.CustomViewPager;

public final class NextPageClickListener implements View.OnClickListener {
    public final CustomViewPager viewPager;

    public NextPageClickListener(CustomViewPager customViewPager) {
        this.viewPager = customViewPager;
    }

    @Override
    public final void onClick(View view) {
        ViewPager pager = this.viewPager;
        PagerAdapter adapter = pager.getAdapter();
        // Without an adapter there are no pages to count, so the click does nothing.
        if (adapter == null) return;
        int count = adapter.getCount();
        int lastIndex = count - 1;
        int current = pager.getCurrentItem();
        // Example: with 3 pages and the current index at 2, lastIndex is 2, so the pager wraps to
        // 0; with the index at 1, it goes to 2.
        if (current < lastIndex) {
            int target = current + 1;
            pager.setCurrentItem(target);
        } else {
            // Wrap around to the first page
            pager.setCurrentItem(0);
        }

    }
}
