package account.changecivility;

import androidx.compose.runtime.a2_2;

import navigation.HostNavigationController;
import app.account2.AccountViewModel;

import com.orange.care.account.model.ChangeCivilityResponse;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Submits the form by passing the response and the seven captured states to validateAndSubmit.
 */
public final class ResetAction implements Function0 {
   public final ChangeCivilityResponse response;
   public final a2_2 firstState;
   public final a2_2 secondState;
   public final a2_2 thirdState;
   public final a2_2 fourthState;
   public final a2_2 fifthState;
   public final a2_2 sixthState;
   public final a2_2 seventhState;
   public final AccountViewModel viewModel;
   public final HostNavigationController navigator;

   public ResetAction(ChangeCivilityResponse response, a2_2 firstState, a2_2 secondState, a2_2 thirdState, a2_2 fourthState, a2_2 fifthState, a2_2 sixthState, a2_2 seventhState, AccountViewModel viewModel, HostNavigationController navigator) {
      this.response = response;
      this.firstState = firstState;
      this.secondState = secondState;
      this.thirdState = thirdState;
      this.fourthState = fourthState;
      this.fifthState = fifthState;
      this.sixthState = sixthState;
      this.seventhState = seventhState;
      this.viewModel = viewModel;
      this.navigator = navigator;
   }

   @Override
   public final Object invoke() {
      // Argument positions matter. The sixth state fills the eighth slot and the seventh state the
      // ninth, with null in slots seven, ten and eleven. Reordering the fields shifts which state
      // lands in which slot.
      ChangeCivilityKt.validateAndSubmit(this.response, this.firstState, this.secondState, this.thirdState, this.fourthState, this.fifthState, null, this.sixthState, this.seventhState, null, null, this.viewModel, this.navigator);
      return Unit.INSTANCE;
   }
}
