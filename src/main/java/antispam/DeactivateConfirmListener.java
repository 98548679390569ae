package antispam;

import android.content.DialogInterface;

import analytics4.AnalyticsTracker;
import config.phone.PhoneStateChecker;
import session.AppSession;
import session.AppSessionMembers;

import com.orange.mysosh.R;

/**
 * Confirm button of the deactivation dialog: the user turns the call protection services off
 * (each multi-service config becomes USER_DEACTIVATED) and the home screen shows the new state.
 */
public final class DeactivateConfirmListener implements DialogInterface.OnClickListener {
    public final AntispamHomeFragment fragment;

    public DeactivateConfirmListener(AntispamHomeFragment antispamHomeFragment) {
        this.fragment = antispamHomeFragment;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        AnalyticsTracker.trackEvent(432, "desactivation_anti_spam_appels", this.fragment.getString(R.string.anti_spam_unactivate_dialog_confirm), "anti_spam_appels_accueil_etape_2", "anti_spam_appels", AppSessionMembers.getContractsViewModel(AppSession.INSTANCE).getSelectedCid(), null, null);
        PhoneStateChecker.disableMultiService(this.fragment.requireContext());
        this.fragment.refreshState();
    }
}
