/*
 * Wraps a radio button list view as a binding. root and secondaryList are separate constructor
 * arguments, and getRoot returns only root.
 */
package app.binding2;

import android.view.View;

import androidx.annotation.NonNull;

import com.orange.ob1.ui.Ob1RadioButtonList;

import androidx.viewbinding.ViewBinding;

public final class RadioListBinding implements ViewBinding {
  @NonNull
  public final Ob1RadioButtonList root;

  @NonNull
  public final Ob1RadioButtonList secondaryList;

  public RadioListBinding(@NonNull Ob1RadioButtonList root,
      @NonNull Ob1RadioButtonList secondaryList) {
    this.root = root;
    this.secondaryList = secondaryList;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return root;
  }
}
