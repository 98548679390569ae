/*
 * Applies title and subtitle strings to their text views through dirty bits. Each setter stores
 * its value, raises a bit (1 for the title, 2 for the subtitle) and calls f(), and a() later
 * applies whatever is pending. Bit 4, which the shown setters never set, refreshes both views. A
 * non-null subtitle goes through phone number formatting; a null one is passed on as is.
 */
package app.binding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.util5.AppUtils;
import app.util5.TextViewHelper;

import com.orange.mysosh.R;
import com.orange.ob1.ui.Ob1MessageView;

import w4.d_2;

public final class MessageBindingImpl extends MessageBindingBase {
  public static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.layoutMessageInfos, 3);
    sViewsWithIds.put(R.id.messageView, 4);
  }

  public long dirtyFlags;

  public MessageBindingImpl(d_2 bindingComponent, View root, LinearLayout layout,
      Ob1MessageView messageView, TextView titleView, TextView subtitleView) {
    super(bindingComponent, root, layout, messageView, titleView, subtitleView);
  }

  @Override
  public final void a() {
    long mDirtyFlags;
    // The flags are copied and cleared under the lock, so a setter running during this pass raises
    // its bit for the next pass instead of losing it.
    synchronized(this) {
      mDirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    String title = this.title;
    String subtitle = this.subtitle;
    boolean subtitleNotNull = false;
    String subtitleSubtitlePhoneFormate = null;
    // Bits 16 and 8 record locally whether the subtitle is non-null. For example, after
    // setSubtitle("x") the snapshot is 2 and becomes 18, so the subtitle is formatted and set,
    // while the title is left alone because 18 & 5 is 0.
    if ((mDirtyFlags & 6) != 0) {
      subtitleNotNull = subtitle != null;
      if ((mDirtyFlags & 6) != 0) {
        if(subtitleNotNull) {
            mDirtyFlags |= 16L;
        } else {
            mDirtyFlags |= 8L;
        }
      }
    }

    if ((mDirtyFlags & 16) != 0) {
      subtitleSubtitlePhoneFormate = AppUtils.formatPhoneNumber(subtitle);
    }

      String subtitleSubtitleSubtitlePhoneFormate = null;
    if ((mDirtyFlags & 6) != 0) {
          subtitleSubtitleSubtitlePhoneFormate = subtitleNotNull ? subtitleSubtitlePhoneFormate : subtitle;
    }

    if ((mDirtyFlags & 5) != 0) {
      TextViewHelper.setTextOrHide(this.titleView, title);
    }

    if ((mDirtyFlags & 6) != 0) {
      TextViewHelper.setTextOrHide(this.subtitleView, subtitleSubtitleSubtitlePhoneFormate);
    }
  }

  @Override
  public final boolean b() {
    synchronized(this) {
      // Reports whether any change is still waiting for a().
      if (dirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public final void setTitle(@Nullable String title) {
    // The field is written before bit 1 is raised under the lock, so an a() pass that sees the bit
    // also reads this title.
    this.title = title;

    synchronized(this) {
        this.dirtyFlags |= 1L;
    }
    synchronized(this) {
      }
    f();
  }

  @Override
  public final void setSubtitle(@Nullable String subtitle) {
    this.subtitle = subtitle;

    synchronized(this) {
        this.dirtyFlags |= 2L;
    }
    synchronized(this) {
      }
    f();
  }
}
