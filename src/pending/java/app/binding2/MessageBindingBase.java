/*
 * Abstract base for a data-bound message block. It stores the layout, the message view and the
 * title and subtitle text views, and declares setters for the title and subtitle strings that a
 * subclass implements.
 */
package app.binding2;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.orange.ob1.ui.Ob1MessageView;

import w4.d_2;
import w4.h_2;

public abstract class MessageBindingBase extends h_2 {
  public static final int LOCAL_FIELD_COUNT;

  static {
    LOCAL_FIELD_COUNT = 0;
  }

  @NonNull
  public final LinearLayout layout;

  @NonNull
  public final Ob1MessageView messageView;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final TextView subtitleView;

  public String title;

  public String subtitle;

  public MessageBindingBase(d_2 bindingComponent, View root, LinearLayout layout,
      Ob1MessageView messageView, TextView titleView, TextView subtitleView) {
    // The superclass takes the root first and the binding component second, the reverse of this
    // constructor's order.
    super(root, bindingComponent);
    this.layout = layout;
    this.messageView = messageView;
    this.titleView = titleView;
    this.subtitleView = subtitleView;
  }

  public abstract void setTitle(@Nullable String title);

  public abstract void setSubtitle(@Nullable String subtitle);
}
