/*
 * Content lambda that draws the reasons list again: invoke takes the Composer from its first
 * argument and calls ChangeCivilityKt2.ReasonsContent with the stored items, navigator, view model
 * and flag.
 */
package account.changecivility;

import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.Composer;

import androidx.navigation.NavHostController;
import app.account2.AccountViewModel;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ContactListContent implements Function2 {
   public final List items;
   public final NavHostController navigator;
   public final AccountViewModel viewModel;
   public final Boolean flag;
   public final int flags;

   public ContactListContent(List items, NavHostController navigator, AccountViewModel viewModel, Boolean flag, int flags) {
      this.items = items;
      this.navigator = navigator;
      this.viewModel = viewModel;
      this.flag = flag;
      this.flags = flags;
   }

   @Override
   public final Object invoke(Object composer, Object changed) {
      Composer currentComposer = (Composer)composer;
      ((Integer)changed).intValue();
      // The low bit is ORed into the stored flags, so a stored 6 becomes 7. The changed argument
      // passed to invoke is read and thrown away.
      int updatedFlags = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
      ChangeCivilityKt2.ReasonsContent(this.items, this.navigator, this.viewModel, this.flag, currentComposer, updatedFlags);
      return Unit.INSTANCE;
   }
}
