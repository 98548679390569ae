package account.changecivility;

import androidx.compose.runtime.n_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function4;

import navigation.BackStackEntry;
import alerting.query.NavScope;
import app.account2.AccountViewModel;

/**
 * Same shape as NavGraphBuilderContent, but it draws ChangeCivilityFormKt's ChangeCivilityContent.
 * That is a different function from ChangeCivilityScreenKt's, despite the shared name.
 */
public final class NavGraphHelpContent implements Function4 {
   public final AccountViewModel viewModel;

   public NavGraphHelpContent(AccountViewModel viewModel) {
      this.viewModel = viewModel;
   }

   @Override
   public final Object invoke(Object scope, Object entry, Object composer, Object changed) {
      NavScope navScope = (NavScope)scope;
      BackStackEntry backStackEntry = (BackStackEntry)entry;
      n_2 currentComposer = (n_2)composer;
      androidx.appcompat.widget.x_2.b((Integer)changed, navScope, "$this$composable", backStackEntry, "it");
      ChangeCivilityFormKt.ChangeCivilityContent(this.viewModel, currentComposer, 8);
      return Unit.INSTANCE;
   }
}
