/*
 * Window-insets listener for a ViewPager. It first applies the insets to the pager itself, then
 * dispatches the same insets to every child. It returns insets holding the smallest system-window
 * value that the pager and its children left on each side, and consumed insets are returned
 * unchanged. One scratch Rect is reused across calls to gather these per-side minimums.
 */
package app.viewpager;

import android.graphics.Rect;
import android.view.View;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.viewpager.widget.ViewPager;

public final class ViewPagerInsetsListener implements OnApplyWindowInsetsListener {
    public final ViewPager viewPager;
    public final Rect tempRect;

    public ViewPagerInsetsListener(ViewPager viewPager) {
        this.viewPager = viewPager;
        tempRect = new Rect();
    }

    @Override
    public final WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat originalInsets) {
        // The pager's default handling runs first, and if that consumes the insets, the children
        // get nothing.
        WindowInsetsCompat applied = ViewCompat.onApplyWindowInsets(v, originalInsets);
        if (applied.isConsumed()) {
            return applied;
        }

        Rect temp = tempRect;
        temp.left = applied.getSystemWindowInsetLeft();
        temp.top = applied.getSystemWindowInsetTop();
        temp.right = applied.getSystemWindowInsetRight();
        temp.bottom = applied.getSystemWindowInsetBottom();

        ViewPager pager = viewPager;
        int count = pager.getChildCount();
        // Every child is given the pager's full applied insets, not what an earlier child left
        // behind.
        for (int idx = 0; idx < count; ++idx) {
            View child = pager.getChildAt(idx);
            WindowInsetsCompat childApplied = ViewCompat.dispatchApplyWindowInsets(child, applied);
            // Each side keeps the smaller value; for example, a pager left of 24 and a child
            // returning 0 give 0.
            temp.left = Math.min(childApplied.getSystemWindowInsetLeft(), temp.left);
            temp.top = Math.min(childApplied.getSystemWindowInsetTop(), temp.top);
            temp.right = Math.min(childApplied.getSystemWindowInsetRight(), temp.right);
            temp.bottom = Math.min(childApplied.getSystemWindowInsetBottom(), temp.bottom);
        }

        // The system-window insets are replaced with the per-side minimums gathered across the
        // pager and all its children.
        WindowInsetsCompat insets = applied.replaceSystemWindowInsets(temp.left, temp.top, temp.right, temp.bottom);
        return insets;
    }
}
