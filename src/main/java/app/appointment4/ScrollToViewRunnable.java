/*
 * Scrolls the store fragment's scroll view vertically to the y position of a target view when run;
 * nothing happens if the fragment has no scroll view.
 */
package app.appointment4;

import android.view.View;
import android.widget.ScrollView;

public final class ScrollToViewRunnable
    implements Runnable
{

    public final StoreAppointmentFragment fragment;
    public final View target;

    public ScrollToViewRunnable(StoreAppointmentFragment storeFragment, View targetView)
    {
        fragment = storeFragment;
        target = targetView;
    }

    @Override
    public final void run()
    {
        ScrollView scrollview = fragment.scrollView;
        if(scrollview != null)
        {
            int i;
            if(target != null)
                i = (int)target.getY();
            else
                i = 0;
            scrollview.smoothScrollTo(0, i);
        }
    }
}
