/*
 * Two unrelated click actions share one callback, and kind picks between them. Kind 0 reads first
 * as a MutableState and second as a DialogState, stores female as the gender, then hides the
 * dialog. Any other kind reads first as a HashMap of analytics parameters and second as a Context.
 * It then sends a call-customer-service event and opens the phone dialer filled with a fixed
 * number.
 */
package account.changecivility;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import analytics4.AnalyticsTracker;

import com.orange.care.account.model.ChangeCivilityPersonGender;

import java.util.HashMap;

import androidx.compose.runtime.MutableState;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import dialog.DialogState;

public final class DialAction implements Function0 {
   // Selects which action invoke runs.
   public final int kind;
   /**
    * The type of first and second depends on kind; if they do not match, the cast in invoke throws
    * ClassCastException.
    */
   public final Object first;
   public final Object second;

   public DialAction(int kind, Object first, Object second) {
      this.kind = kind;
      this.first = first;
      this.second = second;
   }

   @Override
   public final Object invoke() {
      switch (this.kind) {
         case 0:
            ((MutableState)this.first).setValue(ChangeCivilityPersonGender.female);
            ((DialogState)this.second).setVisible(false);
            return Unit.INSTANCE;
         default:
            HashMap params = (HashMap)this.first;
            Context context = (Context)this.second;
            AnalyticsTracker.sendEvent(480, "care_internet_info_plpaupm", "plpAuPm", "equipement_internet_logue", "appeler_service_client", null, null, params);
            // A dial intent only fills in the dialer, so the user still has to place the call.
            Intent intent = new Intent("android.intent.action.DIAL");
            intent.setData(Uri.parse("tel:5550100"));
            context.startActivity(intent);
            return Unit.INSTANCE;
      }
   }
}
