package app.binding2;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import e7.a_2;

/**
 * Two caller-supplied RecyclerViews; getRoot returns the first, and the second is held as
 * secondaryList.
 */
public final class RecyclerDualBinding implements a_2 {
  @NonNull
  public final RecyclerView root;

  @NonNull
  public final RecyclerView secondaryList;

  public RecyclerDualBinding(@NonNull RecyclerView root, @NonNull RecyclerView secondaryList) {
    this.root = root;
    this.secondaryList = secondaryList;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return root;
  }
}
