package account.changecivility;

import androidx.compose.runtime.Composer;

import kotlin.Unit;
import kotlin.jvm.functions.Function4;

import androidx.navigation.NavBackStackEntry;
import androidx.compose.animation.AnimatedContentScope;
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
      AnimatedContentScope navScope = (AnimatedContentScope)scope;
      NavBackStackEntry backStackEntry = (NavBackStackEntry)entry;
      Composer currentComposer = (Composer)composer;
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(navScope, "$this$composable");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(backStackEntry, "it");
      ChangeCivilityFormKt.ChangeCivilityContent(this.viewModel, currentComposer, 8);
      return Unit.INSTANCE;
   }
}
