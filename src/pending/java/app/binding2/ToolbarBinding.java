package app.binding2;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;

import e7.a_2;

/**
 * Both toolbars come from the caller; getRoot returns the first, and the second is only held.
 */
public final class ToolbarBinding implements a_2 {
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
