/*
 * Ignores page-scroll callbacks by overriding onPageScrolled with an empty body.
 */
package app.pager;

import androidx.viewpager.widget.ViewPager;

public final class PageChangeListener extends ViewPager.SimpleOnPageChangeListener {

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPx) {
    }

}
