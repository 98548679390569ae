/*
 * Cancel handler for the change-civility screen, invoked as a no-argument Kotlin function: it
 * records an "annuler" tracking event, then tries to go back, through the host activity when the
 * view model reports civility as loaded and through the NavController otherwise.
 */
package account.changecivility;

import android.content.Context;

import app.account2.AccountViewModel;

import app.account.contact.FinishAfterConfirmationActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class CancelAction implements Function0 {
    public final AccountViewModel accountViewModel;
    public final Context context;
    public final androidx.navigation.NavController navController;

    public CancelAction(AccountViewModel accountViewModel, Context context, androidx.navigation.NavController navController) {
        this.accountViewModel = accountViewModel;
        this.context = context;
        this.navController = navController;
    }

    @Override
    public final Object invoke() {
        // Tracking runs before the branch, so the event is recorded even when no navigation
        // follows.
        ChangeCivilityKt.trackEvent("annuler");
        // When the civility data is loaded, back is delegated to the host, but only if it is a
        // FinishAfterConfirmationActivity. Any other context does nothing.
        if (this.accountViewModel.isCivilityLoaded()) {
            Context context = this.context;
            if (context instanceof FinishAfterConfirmationActivity) {
                ((FinishAfterConfirmationActivity) context).onBackPressed();
            }
        } else {
            // The context is not used on this path; only the NavController's back stack is popped.
            this.navController.popBackStack();
        }
        return Unit.INSTANCE;
    }
}
