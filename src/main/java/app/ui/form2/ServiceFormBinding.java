/*
 * Binds a service form screen under a LinearLayout root, alongside a scroll view. A
 * confirm-buttons binding is nested as its header and the contract form binding as its body, so
 * callers reach the form fields through body.
 */
package app.ui.form2;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import app.binding2.ConfirmButtonsBinding;

public final class ServiceFormBinding implements androidx.viewbinding.ViewBinding {
  public final LinearLayout rootView;

  public final ConfirmButtonsBinding header;

  public final ContractFormBinding body;

  public final ScrollView scroll;

  public ServiceFormBinding(LinearLayout rootView, ConfirmButtonsBinding header,
      ContractFormBinding body, ScrollView scroll) {
    this.rootView = rootView;
    this.header = header;
    this.body = body;
    this.scroll = scroll;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }
}
