/*
 * Abstract base for a status row binding that keeps an icon, a chevron image, a progress spinner
 * and title and subtitle text views, all supplied to the constructor.
 */
package app.binding2;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import w4.d_2;
import w4.h_2;

public abstract class StatusRowBindingBase extends h_2 {
  public static final int LOCAL_FIELD_COUNT;

  static {
    LOCAL_FIELD_COUNT = 0;
  }

  @NonNull
  public final ImageView icon;

  @NonNull
  public final ImageView chevron;

  @NonNull
  public final ProgressBar spinner;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView subtitle;

  public StatusRowBindingBase(d_2 bindingComponent, View root, ImageView icon,
      ImageView chevron, ProgressBar spinner, TextView title, TextView subtitle) {
    // The root and the component are passed to h_2 in the reverse of this constructor's parameter
    // order.
    super(root, bindingComponent);
    this.icon = icon;
    this.chevron = chevron;
    this.spinner = spinner;
    this.title = title;
    this.subtitle = subtitle;
  }
}
