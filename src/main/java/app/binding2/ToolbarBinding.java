/*
 * Wraps a Toolbar root together with a second Toolbar reference. Both come from the caller, and
 * getRoot returns the first.
 */
package app.binding2;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;

import androidx.viewbinding.ViewBinding;

public final class ToolbarBinding implements ViewBinding {
  @NonNull
  public final Toolbar root;

  @NonNull
  public final Toolbar secondaryToolbar;

  public ToolbarBinding(@NonNull Toolbar root, @NonNull Toolbar secondaryToolbar) {
    this.root = root;
    this.secondaryToolbar = secondaryToolbar;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return root;
  }
}
