/*
 * Inflates the compose_container layout and binds its ConstraintLayout root and the ComposeView
 * with id composeView, so the caller can set Compose content on that child.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

import com.orange.mysosh.R;

public final class ComposeContainerBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final ComposeView composeView;

  public ComposeContainerBinding(@NonNull ConstraintLayout root, @NonNull ComposeView composeView) {
    this.root = root;
    this.composeView = composeView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return root;
  }

  /** The layout compose_container (BRANERIXPersoPanelActivity's content, the shop's home). */
  @NonNull
  public static ComposeContainerBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no parent to build layout parameters from, so the root's
    // own layout size attributes are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComposeContainerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is always inflated detached and added afterwards when asked. When attachToParent is
    // true, parent must be non-null, since addView is called on it.
    View root = inflater.inflate(R.layout.compose_container, parent, false);
    if (attachToParent) parent.addView(root);
    // The cast requires the layout's top element to be a ConstraintLayout.
    return new ComposeContainerBinding((ConstraintLayout) root, root.findViewById(R.id.composeView));
  }
}
