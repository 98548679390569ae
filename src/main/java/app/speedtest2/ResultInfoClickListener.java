/*
 * Opens the result information screen from a test result fragment. It first tracks an analytics
 * event that carries the localized title and the contract id selected in the current session.
 */
package app.speedtest2;

import android.content.Intent;
import android.view.View;

import analytics4.AnalyticsTracker;
import session.AppSession;
import session.AppSessionMembers;
import com.orange.labs.speedtestui.ui.TestResultFragment;
import com.orange.labs.speedtestui.ui.TestResultInformationActivity;
import com.orange.mysosh.R;

public final class ResultInfoClickListener implements View.OnClickListener {

    public final TestResultFragment fragment;

    public ResultInfoClickListener(TestResultFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        AnalyticsTracker.trackEvent(432, "pedago", fragment.getString(R.string.speedtest_result_infos_title),
                "resultat_test_debit", "test_debit", AppSessionMembers.getContractsViewModel(AppSession.INSTANCE).getSelectedCid(), null, null);

        Intent resultInfo = new Intent(fragment.getContext(), TestResultInformationActivity.class);
        try {
            // requireContext throws when the fragment is detached. That exception, and any failure
            // to launch, is caught, so the click then ends without opening the screen.
            fragment.requireContext().startActivity(resultInfo);
        } catch (Exception exception) {
            exception.getLocalizedMessage();
        }
    }
}
