/*
 * Holds the views of a scrolling screen: a ScrollView root, a content LinearLayout, an image,
 * primary and secondary buttons, three inverted radio button lists each paired by name with a text
 * view, and a footer text. getRoot returns the ScrollView.
 */
package app.layout;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.orange.ob1.ui.Ob1RadioButtonListInverted;

import androidx.viewbinding.ViewBinding;

public final class ScrollLayoutBinding implements ViewBinding {
   public final LinearLayout contentLayout;
   public final TextView footerView;
   public final Ob1RadioButtonListInverted fourthRadioList;
   public final TextView fourthTextView;
   public final ImageView imageView;
   public final Button primaryButton;
   public final Button secondaryButton;
   public final Ob1RadioButtonListInverted secondRadioList;
   public final TextView secondTextView;
   public final Ob1RadioButtonListInverted thirdRadioList;
   public final TextView thirdTextView;
   public final ScrollView rootView;

   /**
    * The parameter order differs from the field order and interleaves buttons, radio lists and
    * text views; several parameters share a type, so swapping two of them still compiles and
    * silently binds the wrong view, which is why call sites must follow this exact sequence.
    */
   public ScrollLayoutBinding(ScrollView rootView, Button primaryButton, Ob1RadioButtonListInverted secondRadioList, Button secondaryButton, ImageView imageView, TextView secondTextView, LinearLayout contentLayout, Ob1RadioButtonListInverted thirdRadioList, TextView thirdTextView, Ob1RadioButtonListInverted fourthRadioList, TextView footerView, TextView fourthTextView) {
      this.rootView = rootView;
      this.primaryButton = primaryButton;
      this.secondRadioList = secondRadioList;
      this.secondaryButton = secondaryButton;
      this.imageView = imageView;
      this.secondTextView = secondTextView;
      this.contentLayout = contentLayout;
      this.thirdRadioList = thirdRadioList;
      this.thirdTextView = thirdTextView;
      this.fourthRadioList = fourthRadioList;
      this.footerView = footerView;
      this.fourthTextView = fourthTextView;
   }

   @Override
   public final View getRoot() {
      return (View)this.rootView;
   }
}
