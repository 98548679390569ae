/*
 * Callback for two actions, picked by kind, that share one Context. Kind 0 handles cancel: it
 * tracks an annuler event. If the view model reports the civility as loaded, it goes back through
 * the hosting ConfirmationActivity; otherwise it pops the navigator. Any other kind sends a
 * contact event built from the equipment's info map and opens the given link in a new activity.
 */
package account.changecivility;

import android.content.Context;

import app.account2.AccountViewModel;
import activity.ConfirmationActivity;
import app.config4.ProviderRegistry;
import app.equipment.EquipmentDetails;
import app.navigation.links.LinkIntentFactory;
import androidx.navigation.NavHostController;
import navigation.NavigationController;

import analytics4.AnalyticsTracker;

import com.orange.care.equipment.model.Equipment;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ContactAction implements Function0 {
   // Selects which action invoke runs.
   public final int kind;
   public final Object target;
   public final Context context;
   public final Object second;

   /**
    * target and second must match kind: an AccountViewModel and a NavHostController for 0, and an
    * Equipment and a String for any other value, or the casts in invoke throw.
    */
   public ContactAction(Object target, Context context, Object second, int kind) {
      this.kind = kind;
      this.target = target;
      this.context = context;
      this.second = second;
   }

   @Override
   public final Object invoke() {
      int currentKind = this.kind;
      Object secondValue = this.second;
      Context currentContext = this.context;
      Object targetValue = this.target;
      switch (currentKind) {
         case 0:
            AccountViewModel viewModel = (AccountViewModel)targetValue;
            NavigationController navigator = (NavHostController)secondValue;
            ChangeCivilityKt.trackEvent("annuler");
            if (viewModel.isCivilityLoaded()) {
               // If the civility is loaded but the Context is not a ConfirmationActivity, nothing
               // happens after the event is tracked.
               if (currentContext instanceof ConfirmationActivity) {
                  ((ConfirmationActivity)currentContext).onBackPressed();
               }
            } else {
               navigator.navigateBack();
            }

            return Unit.INSTANCE;
         default:
            Equipment equipment = (Equipment)targetValue;
            String link = (String)secondValue;
            AnalyticsTracker.TrackerCompanion companion = AnalyticsTracker.Companion;
            AnalyticsTracker.sendEvent(480, "care_internet_info_plpaupm", "plpAuPm", "equipement_internet_logue", "contacter_le_service_client", null, null, EquipmentDetails.toInfoMap(equipment));
            String safeLink = link;
            // A null link becomes an empty string, so createIntent never receives null, and the
            // activity is still started.
            if (link == null) {
               safeLink = "";
            }

            currentContext.startActivity(LinkIntentFactory.createIntent(ProviderRegistry.getNavigationProvider(), currentContext, safeLink, "Contacter un conseiller", 8));
            return Unit.INSTANCE;
      }
   }
}
