/*
 * Holds the views of a card layout: a FrameLayout root, a ConstraintLayout, icon, badge and arrow
 * images, title, label, value and footer texts, and a divider, with the root returned by getRoot.
 */
package app.layout;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

public final class StatusCardBinding implements ViewBinding {
   public final FrameLayout rootView;
   public final ImageView arrowIcon;
   public final ImageView badgeIcon;
   public final ConstraintLayout contentLayout;
   public final View dividerView;
   public final TextView footerView;
   public final ImageView iconView;
   public final TextView labelView;
   public final TextView titleView;
   public final TextView valueView;

   /**
    * Parameters follow neither the field order nor a grouping by type; TextView or ImageView
    * arguments can be swapped without a compile error, so callers must keep this order.
    */
   public StatusCardBinding(FrameLayout rootView, ImageView iconView, TextView titleView, ConstraintLayout contentLayout, TextView labelView, TextView valueView, ImageView badgeIcon, ImageView arrowIcon, TextView footerView, View dividerView) {
      this.rootView = rootView;
      this.iconView = iconView;
      this.titleView = titleView;
      this.contentLayout = contentLayout;
      this.labelView = labelView;
      this.valueView = valueView;
      this.badgeIcon = badgeIcon;
      this.arrowIcon = arrowIcon;
      this.footerView = footerView;
      this.dividerView = dividerView;
   }

   @Override
   public final View getRoot() {
      return (View)this.rootView;
   }
}
