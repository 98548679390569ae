/*
 * Callback that submits the civility-change form: invoke passes the response, seven stored states,
 * the view model and the navigator to ChangeCivilityKt.validateAndSubmit and returns Unit.
 */
package account.changecivility;

import androidx.compose.runtime.MutableState;

import androidx.navigation.NavHostController;
import app.account2.AccountViewModel;

import com.orange.care.account.model.ChangeCivilityResponse;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ResetAction implements Function0 {
   public final ChangeCivilityResponse response;
   public final MutableState firstState;
   public final MutableState secondState;
   public final MutableState thirdState;
   public final MutableState fourthState;
   public final MutableState fifthState;
   public final MutableState sixthState;
   public final MutableState seventhState;
   public final AccountViewModel viewModel;
   public final NavHostController navigator;

   /**
    * Only references are held and nothing is read until invoke, so validateAndSubmit gets the
    * states as they stand when the callback fires.
    */
   public ResetAction(ChangeCivilityResponse response, MutableState firstState, MutableState secondState, MutableState thirdState, MutableState fourthState, MutableState fifthState, MutableState sixthState, MutableState seventhState, AccountViewModel viewModel, NavHostController navigator) {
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
      // Three argument slots get null: the one between fifthState and sixthState and the two after
      // seventhState. States go in by position, so their constructor order decides which slot each
      // one fills.
      ChangeCivilityKt.validateAndSubmit(this.response, this.firstState, this.secondState, this.thirdState, this.fourthState, this.fifthState, null, this.sixthState, this.seventhState, null, null, this.viewModel, this.navigator);
      return Unit.INSTANCE;
   }
}
