package app.ui.form2;

import android.view.View;

import com.orange.ob1.ui.Ob1MessageView;

/**
 * The message view is itself the root.
 */
public final class MessageBinding implements androidx.viewbinding.ViewBinding {
  public final Ob1MessageView rootView;

  public MessageBinding(Ob1MessageView rootView) {
    this.rootView = rootView;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }
}
