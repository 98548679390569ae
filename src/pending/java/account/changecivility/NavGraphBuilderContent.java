package account.changecivility;

import androidx.compose.runtime.n_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function4;

import navigation.BackStackEntry;
import alerting.query.NavScope;
import app.account2.AccountViewModel;

/**
 * Navigation destination body. It ignores the scope and back stack entry and draws
 * ChangeCivilityScreenKt's ChangeCivilityContent for the captured view model, with flags fixed at
 * 8.
 */
public final class NavGraphBuilderContent implements Function4 {
   public final AccountViewModel viewModel;

   public NavGraphBuilderContent(AccountViewModel viewModel) {
      this.viewModel = viewModel;
   }

   @Override
   public final Object invoke(Object scope, Object entry, Object composer, Object changed) {
      NavScope navScope = (NavScope)scope;
      BackStackEntry backStackEntry = (BackStackEntry)entry;
      n_2 currentComposer = (n_2)composer;
      androidx.appcompat.widget.x_2.b((Integer)changed, navScope, "$this$composable", backStackEntry, "it");
      ChangeCivilityScreenKt.ChangeCivilityContent(this.viewModel, currentComposer, 8);
      return Unit.INSTANCE;
   }
}
