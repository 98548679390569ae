/*
 * Inflates the legal mentions layout, whose top element is a RecyclerView, and stores that single
 * list as both root and secondaryList.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;

import com.orange.mysosh.R;

public final class RecyclerDualBinding implements ViewBinding {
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

  /** The legal mentions list (LegalMentionsFragment): its root is the list itself. */
  @NonNull
  public static RecyclerDualBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // The view is inflated detached, and the cast requires the layout's root to be a RecyclerView.
    RecyclerView list = (RecyclerView) inflater.inflate(R.layout.fragment_legal_mentions, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) parent.addView(list);
    return new RecyclerDualBinding(list, list);
  }
}
