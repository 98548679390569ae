/*
 * Click handler for the current-period option: it checks that radio button, unchecks the
 * previous-period one, and stores "current" as the owning dialog's period key.
 */
package app.dialog;

import android.view.View;
import android.widget.RadioButton;

public final class SelectCurrentListener implements View.OnClickListener {
    public final RadioButton currentRadio;
    public final RadioButton previousRadio;
    public final UserActivityFilterDialogFragment owner;

    public SelectCurrentListener(RadioButton currentRadio, RadioButton previousRadio, UserActivityFilterDialogFragment owner) {
        this.currentRadio = currentRadio;
        this.previousRadio = previousRadio;
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        this.currentRadio.setChecked(true);
        // The other button is cleared explicitly, so exactly one of the pair stays checked after
        // the click.
        this.previousRadio.setChecked(false);
        this.owner.periodKey = "current";
    }
}
