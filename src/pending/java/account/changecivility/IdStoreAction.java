/*
 * Callback that runs a wrapped callback and then records the chosen reason: after callback.invoke
 * returns, it writes reason.getId() into the view model's messageState.
 */
package account.changecivility;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.n4_2;

import app.account2.AccountViewModel;

import com.orange.care.account.model.ChangeCivilityReason;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class IdStoreAction implements Function0 {
   public final Function0 callback;
   public final AccountViewModel viewModel;
   public final ChangeCivilityReason reason;

   public IdStoreAction(Function0 callback, AccountViewModel viewModel, ChangeCivilityReason reason) {
      this.callback = callback;
      this.viewModel = viewModel;
      this.reason = reason;
   }

   @Override
   public final Object invoke() {
      // The wrapped callback runs first, so if it throws, the reason id is never written.
      this.callback.invoke();
      MutableState<String> messageState = this.viewModel.messageState;
      String id = this.reason.getId();
      ((n4_2)messageState).setValue(id);
      return Unit.INSTANCE;
   }
}
