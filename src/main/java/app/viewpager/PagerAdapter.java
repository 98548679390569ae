/*
 * Base for pager adapters, where subclasses supply the page count and create, destroy and match
 * pages. Change notices go to one primary observer and then to any observers registered on the
 * shared observable.
 */
package app.viewpager;

import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

public abstract class PagerAdapter {

    public final DataSetObservable observable = new DataSetObservable();
    public DataSetObserver observer;

    public PagerAdapter() {
    }

    public abstract int getCount();

    public abstract Object instantiateItem(ViewPager container, int position);

    public abstract void destroyItem(ViewPager container, Object object);

    public abstract boolean isViewFromObject(View view, Object object);

    /**
     * By default each page takes a width of 1, and subclasses may return another width.
     */
    public float getPageWidth() {
        return 1.f;
    }

    public int getItemPosition(Object object) {
        return -1;
    }

    public final void notifyDataSetChanged() {
        // The primary observer is checked and notified under the adapter's lock, and only then are
        // the observable's observers told.
        synchronized (this) {
            if (observer != null) {
                observer.onChanged();
            }
        }
        observable.notifyChanged();
    }
}
