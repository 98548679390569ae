/*
 * Holds a root and an extra value, both typed as Object. getRoot casts the root to Ob1MessageView,
 * so a root of any other type throws ClassCastException on that call.
 */
package app.binding2;

import android.view.View;

import androidx.annotation.NonNull;

import com.orange.ob1.ui.Ob1MessageView;

import androidx.viewbinding.ViewBinding;

public final class MessageViewBinding implements ViewBinding {
  @NonNull
  public final Object root;

  public final Object extra;

  public MessageViewBinding(@NonNull Object root, Object extra) {
    this.root = root;
    this.extra = extra;
  }

  @Override
  @NonNull
  public View getRoot() {
    return (Ob1MessageView) root;
  }
}
