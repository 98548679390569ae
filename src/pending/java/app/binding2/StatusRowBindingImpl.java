/*
 * Data binding implementation for the status row with no bound expressions: a() only clears the
 * dirty flags, and b() reports whether any are set.
 */
package app.binding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.orange.mysosh.R;

import w4.d_2;

public final class StatusRowBindingImpl extends StatusRowBindingBase {
  public static final SparseIntArray sViewsWithIds;

  static {
    // Maps each of the five status view ids to an index from 1 to 5.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.status_spinner, 1);
    sViewsWithIds.put(R.id.status_icon, 2);
    sViewsWithIds.put(R.id.status_title, 3);
    sViewsWithIds.put(R.id.status_subtitle, 4);
    sViewsWithIds.put(R.id.status_chevron, 5);
  }

  public long dirtyFlags;

  public StatusRowBindingImpl(d_2 bindingComponent, View root, ImageView icon,
      ImageView chevron, ProgressBar spinner, TextView title, TextView subtitle) {
    super(bindingComponent, root, icon, chevron, spinner, title, subtitle);
  }

  @Override
  public final void a() {
    // Clearing under the lock keeps this reset consistent with b(), which reads dirtyFlags under
    // the same lock.
    synchronized(this) {
        this.dirtyFlags = 0;
    }

  }

  @Override
  public final boolean b() {
    synchronized(this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }
}
