package app.binding2;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;

/**
 * Two caller-supplied RecyclerViews; getRoot returns the first, and the second is held as
 * secondaryList.
 */
public final class RecyclerListBinding implements ViewBinding {
  @NonNull
  public final RecyclerView root;

  @NonNull
  public final RecyclerView secondaryList;

  public RecyclerListBinding(@NonNull RecyclerView root, @NonNull RecyclerView secondaryList) {
    this.root = root;
    this.secondaryList = secondaryList;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return root;
  }
}
