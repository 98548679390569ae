/*
 * Click handler that reports the call on the overlay as acceptable by passing
 * SpamStatus.ACCEPTABLE to the view's reportQualification. The clicked view argument is ignored;
 * the target is the CallSpamReportView captured at construction.
 */
package spam.overlay;

import android.view.View;

import com.orange.care.antispam.overlay.CallSpamReportView;

import spam.SpamStatus;

public final class AcceptableClickListener implements View.OnClickListener {
    public final CallSpamReportView view;

    public AcceptableClickListener(CallSpamReportView callSpamReportView) {
        this.view = callSpamReportView;
    }

    @Override
    public final void onClick(View clickedView) {
        this.view.reportQualification(SpamStatus.ACCEPTABLE);
    }
}
