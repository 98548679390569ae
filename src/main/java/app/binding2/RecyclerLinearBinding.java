/*
 * Binds an existing LinearLayout that contains a RecyclerView with id list, and fails fast with a
 * NullPointerException naming that id when the list is absent.
 */
package app.binding2;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.orange.mysosh.R;

public final class RecyclerLinearBinding implements ViewBinding {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final RecyclerView list;

  public RecyclerLinearBinding(@NonNull LinearLayout root, @NonNull RecyclerView list) {
    this.root = root;
    this.list = list;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return root;
  }

  @NonNull
  public static RecyclerLinearBinding bind(@NonNull View rootView) {
    // The generic lookup takes its RecyclerView type from the assignment, so a different view type
    // under this id fails with ClassCastException.
    RecyclerView list = ViewBindings.findChildViewById(rootView, R.id.list);
    if (list == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.list));
    }
    return new RecyclerLinearBinding((LinearLayout) rootView, list);
  }
}
