/*
 * Holds a ConstraintLayout root and a ComposeView that the caller has already located. getRoot
 * returns the layout, not the ComposeView.
 */
package app.binding2;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

public final class ComposeFrameBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final ComposeView composeView;

  public ComposeFrameBinding(@NonNull ConstraintLayout root, @NonNull ComposeView composeView) {
    this.root = root;
    this.composeView = composeView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return root;
  }
}
