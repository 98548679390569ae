/*
 * Callback that picks male as the gender: invoke writes it into the shared gender state and then
 * hides the dialog, so the choice is stored before the dialog closes.
 */
package account.changecivility;

import com.orange.care.account.model.ChangeCivilityPersonGender;

import androidx.compose.runtime.MutableState;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import dialog.DialogState;

public final class GenderSelectAction implements Function0 {
   public final MutableState genderState;
   public final DialogState dialogState;

   /**
    * The dialog comes first here, the reverse of the field order.
    */
   public GenderSelectAction(DialogState dialogState, MutableState genderState) {
      this.genderState = genderState;
      this.dialogState = dialogState;
   }

   @Override
   public final Object invoke() {
      ChangeCivilityPersonGender male = ChangeCivilityPersonGender.male;
      this.genderState.setValue(male);
      this.dialogState.setVisible(false);
      return Unit.INSTANCE;
   }
}
