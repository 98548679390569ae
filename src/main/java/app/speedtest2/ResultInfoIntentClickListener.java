/*
 * Opens the result information screen from a test result fragment, without any analytics.
 */
package app.speedtest2;

import android.content.Intent;
import android.view.View;

import com.orange.labs.speedtestui.ui.TestResultFragment;
import com.orange.labs.speedtestui.ui.TestResultInformationActivity;

public final class ResultInfoIntentClickListener implements View.OnClickListener {

    public final TestResultFragment fragment;

    public ResultInfoIntentClickListener(TestResultFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        Intent resultInfo = new Intent(fragment.getContext(), TestResultInformationActivity.class);
        try {
            // A detached fragment makes requireContext throw. The catch absorbs that and any
            // launch error, leaving the user on the current screen.
            fragment.requireContext().startActivity(resultInfo);
        }
        catch (Exception exception){
            exception.getLocalizedMessage();
        }
    }
}
