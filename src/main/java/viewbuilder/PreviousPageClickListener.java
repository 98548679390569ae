/*
 * Moves a pager back one page per click and wraps around from the first page to the last.
 */
package viewbuilder;

import android.view.View;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.evdedex.lp_structured_content.ui.viewpager.CustomViewPager;

public final class PreviousPageClickListener implements View.OnClickListener {
    public final CustomViewPager viewPager;

    public PreviousPageClickListener(CustomViewPager customViewPager) {
        this.viewPager = customViewPager;
    }

    @Override
    public final void onClick(View view) {
        ViewPager pager = this.viewPager;
        PagerAdapter adapter = pager.getAdapter();
        // Without an adapter there are no pages to count, so the click does nothing.
        if (adapter == null) {
            return;
        }

        int count = adapter.getCount();
        int lastIndex = count - 1;
        int current = pager.getCurrentItem();
        // Example: with 4 pages and the current index at 0, the pager wraps to lastIndex 3; with
        // the index at 2, it goes to 1.
        if (current > 0) {
            int target = current - 1;
            pager.setCurrentItem(target);
        } else {
            // Wrap around to the last page
            pager.setCurrentItem(lastIndex);
        }

    }
}
