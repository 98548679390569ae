/*
 * Click listener that hands two radio lists and a submit button, captured at construction, to the
 * address fragment's selectOption on every click. The clicked view is ignored, so one instance can
 * serve several views.
 */
package app.account.contact;

import android.view.View;
import android.widget.Button;

import com.orange.ob1.ui.Ob1RadioButtonList;

public final class RadioSelectionClickListener implements View.OnClickListener {
  public final AccountEditAddressFragment presenter;
  public final Ob1RadioButtonList typeList;
  public final Ob1RadioButtonList amountList;
  public final Button submitButton;

  public RadioSelectionClickListener(AccountEditAddressFragment presenter, Ob1RadioButtonList typeList, Ob1RadioButtonList amountList, Button submitButton) {
    this.presenter = presenter;
    this.typeList = typeList;
    this.amountList = amountList;
    this.submitButton = submitButton;
  }

  @Override
  public final void onClick(View v) {
    // The references captured in the constructor are passed, not fresh lookups, so they should be
    // the views shown when the click happens.
    presenter.selectOption(typeList, amountList, submitButton);
  }
}
