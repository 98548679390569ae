/*
 * Holds the views of one layout, a ConstraintLayout root with an icon, title, subtitle and a
 * RecyclerView, and returns that root from getRoot.
 */
package app.layout;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;

public final class RecyclerLayoutBinding implements ViewBinding {
   public final ConstraintLayout rootView;
   public final ImageView iconView;
   public final RecyclerView listView;
   public final TextView subtitleView;
   public final TextView titleView;

   /**
    * Arguments arrive as root, icon, subtitle, list, title, which is not the field order, so
    * callers must follow this sequence.
    */
   public RecyclerLayoutBinding(ConstraintLayout rootView, ImageView iconView, TextView subtitleView, RecyclerView listView, TextView titleView) {
      this.rootView = rootView;
      this.iconView = iconView;
      this.subtitleView = subtitleView;
      this.listView = listView;
      this.titleView = titleView;
   }

   @Override
   public final View getRoot() {
      return (View)this.rootView;
   }
}
