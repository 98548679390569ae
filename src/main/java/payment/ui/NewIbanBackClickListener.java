/*
 * Click handler that passes each click to the held SoldeNixEditNewIbanActivity's onBackPressed, so
 * the activity's own back handling decides the outcome; no tracking event is sent.
 */
package payment.ui;

import android.view.View;

import com.orange.care.soldenix.ui.edit.SoldeNixEditNewIbanActivity;

public final class NewIbanBackClickListener implements View.OnClickListener {
    public final SoldeNixEditNewIbanActivity activity;

    public NewIbanBackClickListener(SoldeNixEditNewIbanActivity ibanActivity) {
        this.activity = ibanActivity;
    }

    @Override
    public final void onClick(View view) {
        int i = SoldeNixEditNewIbanActivity.initialPane;
        this.activity.onBackPressed();
    }
}
