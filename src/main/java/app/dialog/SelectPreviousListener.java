/*
 * Click handler for the previous-period option: it checks that radio button, unchecks the
 * current-period one, and stores "previous" as the owning dialog's period key.
 */
package app.dialog;

import android.view.View;
import android.widget.RadioButton;

public final class SelectPreviousListener implements View.OnClickListener {
    public final RadioButton previousRadio;
    public final RadioButton currentRadio;
    public final UserActivityFilterDialogFragment owner;

    public SelectPreviousListener(RadioButton previousRadio, RadioButton currentRadio, UserActivityFilterDialogFragment owner) {
        this.previousRadio = previousRadio;
        this.currentRadio = currentRadio;
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        this.previousRadio.setChecked(true);
        // The other button is cleared explicitly, so exactly one of the pair stays checked after
        // the click.
        this.currentRadio.setChecked(false);
        this.owner.periodKey = "previous";
    }
}
