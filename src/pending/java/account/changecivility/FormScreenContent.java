package account.changecivility;

import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.a2_2;
import androidx.compose.runtime.n_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import app.account2.AccountViewModel;

/**
 * Re-invokes PersonFields with the six captured states, the view model and the caller's stored
 * flags.
 */
public final class FormScreenContent implements Function2 {
   public final a2_2 firstState;
   public final a2_2 secondState;
   public final a2_2 thirdState;
   public final a2_2 fourthState;
   public final a2_2 fifthState;
   public final a2_2 sixthState;
   public final AccountViewModel viewModel;
   public final int flags;

   public FormScreenContent(a2_2 firstState, a2_2 secondState, a2_2 thirdState, a2_2 fourthState, a2_2 fifthState, a2_2 sixthState, AccountViewModel viewModel, int flags) {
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
      n_2 currentComposer = (n_2)composer;
      ((Integer)changed).intValue();
      // OR-ing 1 sets the low bit, so stored flags 6 become 7 before updateChangedFlags. The
      // incoming changed value is unboxed but unused, so a null throws here.
      int updatedFlags = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
      ChangeCivilityKt.PersonFields(this.firstState, this.secondState, this.thirdState, this.fourthState, this.fifthState, this.sixthState, this.viewModel, currentComposer, updatedFlags);
      return Unit.INSTANCE;
   }
}
