/*
 * Content lambda that draws the person-detail fields again: invoke takes the Composer from its
 * first argument and passes the six stored MutableStates, in the order they were given, plus the
 * view model to ChangeCivilityKt.PersonFields.
 */
package account.changecivility;

import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.Composer;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import app.account2.AccountViewModel;

public final class FormScreenContent implements Function2 {
   public final MutableState firstState;
   public final MutableState secondState;
   public final MutableState thirdState;
   public final MutableState fourthState;
   public final MutableState fifthState;
   public final MutableState sixthState;
   public final AccountViewModel viewModel;
   public final int flags;

   /**
    * The six states are passed on by position only, so swapping two constructor arguments wires
    * fields to the wrong state without any error.
    */
   public FormScreenContent(MutableState firstState, MutableState secondState, MutableState thirdState, MutableState fourthState, MutableState fifthState, MutableState sixthState, AccountViewModel viewModel, int flags) {
      this.firstState = firstState;
      this.secondState = secondState;
      this.thirdState = thirdState;
      this.fourthState = fourthState;
      this.fifthState = fifthState;
      this.sixthState = sixthState;
      this.viewModel = viewModel;
      this.flags = flags;
   }

   @Override
   public final Object invoke(Object composer, Object changed) {
      Composer currentComposer = (Composer)composer;
      ((Integer)changed).intValue();
      // The low bit is ORed into the stored flags, so 0 becomes 1 and 4 becomes 5. The changed
      // argument is read but not used.
      int updatedFlags = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
      ChangeCivilityKt.PersonFields(this.firstState, this.secondState, this.thirdState, this.fourthState, this.fifthState, this.sixthState, this.viewModel, currentComposer, updatedFlags);
      return Unit.INSTANCE;
   }
}
