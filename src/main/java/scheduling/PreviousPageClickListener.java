/*
 * Click listener that moves the pager one page back with a smooth scroll; at page 0 the target -1
 * is clamped to 0, so nothing moves.
 */
package scheduling;

import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

public final class PreviousPageClickListener implements View.OnClickListener {
    public final ViewPager2 $pager;

    public PreviousPageClickListener(ViewPager2 viewPager2) {
        this.$pager = viewPager2;
    }

    @Override
    public final void onClick(View view) {
        ViewPager2 viewPager2 = this.$pager;
        viewPager2.setCurrentItem(viewPager2.getCurrentItem() - 1, true);
    }
}
