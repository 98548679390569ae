/*
 * Inflates the standard list item layout, whose root is itself the list item view, and returns a
 * binding that holds that one view in both fields.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.orange.mysosh.R;
import com.orange.ob1.ui.Ob1ListItem;

import androidx.viewbinding.ViewBinding;

/**
 * Implémentation d'un item d'une liste
 */
public final class ListItemBinding implements ViewBinding {
  @NonNull
  public final Ob1ListItem root;

  @NonNull
  public final Ob1ListItem item;

  public ListItemBinding(@NonNull Ob1ListItem root, @NonNull Ob1ListItem item) {
    this.root = root;
    this.item = item;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return root;
  }

  @NonNull
  public static ListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent) {
    // parent is used only for layout parameters; the view is left unattached.
    View rootView = inflater.inflate(R.layout.common_list_item_standard, parent, false);
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast requires the layout's top element to be an Ob1ListItem. root and item then refer to
    // the same object.
    Ob1ListItem listItem = (Ob1ListItem) rootView;

    return new ListItemBinding(listItem, listItem);
  }
}
