/*
 * Dialog click handler that only records an analytics event when a button is pressed and changes
 * no other state.
 */
package antispam;

import android.content.DialogInterface;

import analytics4.AnalyticsTracker;

import session.AppSession;
import session.AppSessionMembers;

import com.orange.mysosh.R;

public final class DesactivationDialogListener implements DialogInterface.OnClickListener {
    public final AntispamHomeFragment fragment;

    public DesactivationDialogListener(AntispamHomeFragment antiSpamHomeFragment) {
        this.fragment = antiSpamHomeFragment;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        // Sends the fragment's cancel label, the screen and category names and the contract id
        // selected in the session's contracts view model; the last two arguments are null.
        AnalyticsTracker.trackEvent(432, "desactivation_anti_spam_appels", this.fragment.getString(R.string.anti_spam_unactivate_dialog_cancel), "anti_spam_appels_accueil_etape_2", "anti_spam_appels", AppSessionMembers.getContractsViewModel(AppSession.INSTANCE).getSelectedCid(), null, null);
    }
}
