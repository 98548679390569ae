/*
 * Wraps an accordion view the caller has already created as a view binding whose root is that
 * view; nothing is inflated or looked up here.
 */
package app.binding2;

import android.view.View;

import androidx.annotation.NonNull;

import com.orange.ob1.ui.Ob1ExpandableAccordion;

import androidx.viewbinding.ViewBinding;

public final class AccordionBinding implements ViewBinding {
  @NonNull
  public final Ob1ExpandableAccordion root;

  public AccordionBinding(@NonNull Ob1ExpandableAccordion root) {
    this.root = root;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return root;
  }
}
