/*
 * Inflates a layout made of a single RecyclerView and, when asked, attaches it to the given parent
 * after inflation.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;

import com.orange.mysosh.R;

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

  /**
   * The layout's root is the list itself, so both fields hold the same RecyclerView.
   */
  @NonNull
  public static RecyclerListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is always inflated detached and attached by hand below. parent may be null only
    // when attachToParent is false, since addView is called on it.
    View root = inflater.inflate(R.layout.recycler_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // The cast requires the layout's root to be a RecyclerView.
    RecyclerView secondaryList = (RecyclerView) root;
    return new RecyclerListBinding(secondaryList, secondaryList);
  }
}
