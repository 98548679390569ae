package account.changecivility;

import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.Composer;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import app.account2.AccountViewModel;

/**
 * Re-invokes ChangeCivilityScreenKt.ChangeCivilityContent for the captured view model, with flags
 * from the constant 9. The changed arguments of both the constructor and invoke are unused.
 */
public final class ViewModelScreenContent implements Function2 {
   public final AccountViewModel viewModel;

   public ViewModelScreenContent(AccountViewModel viewModel, int changed) {
      this.viewModel = viewModel;
   }

   @Override
   public final Object invoke(Object composer, Object changed) {
      Composer currentComposer = (Composer)composer;
      ((Integer)changed).getClass();
      int flags = RecomposeScopeImplKt.updateChangedFlags(9);
      ChangeCivilityFormKt.ChangeCivilityContent(this.viewModel, currentComposer, flags);
      return Unit.INSTANCE;
   }
}
