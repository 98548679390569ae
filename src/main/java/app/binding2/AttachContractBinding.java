package app.binding2;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

import com.orange.ob1.ui.Ob1ListItem;

/**
 * Footer of the contract selector (layout contract_selector_other_contract_footer): a title, the
 * "attach a contract" row and the logout row. ContractSelectorAdapter looks the views up itself.
 */
public final class AttachContractBinding implements ViewBinding {
  @NonNull
  public final LinearLayoutCompat root;

  @NonNull
  public final Ob1ListItem attachContract;

  @NonNull
  public final AppCompatTextView footerTitle;

  @NonNull
  public final Ob1ListItem logout;

  public AttachContractBinding(@NonNull LinearLayoutCompat root, @NonNull Ob1ListItem attachContract,
      @NonNull AppCompatTextView footerTitle, @NonNull Ob1ListItem logout) {
    this.root = root;
    this.attachContract = attachContract;
    this.footerTitle = footerTitle;
    this.logout = logout;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return root;
  }
}
