/*
 * Turns a click on any view it is attached to into a call to openEquipmentPage() on the
 * ControlLBWelcomeActivity given at construction. The clicked view itself is not used.
 */
package app.installation;

import android.view.View;

import com.orange.care.equipment.ui.welcome.ControlLBWelcomeActivity;

public final class WelcomeClickListener implements View.OnClickListener {

    public final ControlLBWelcomeActivity activity;

    public WelcomeClickListener(ControlLBWelcomeActivity controlLBWelcomeActivity) {
        this.activity = controlLBWelcomeActivity;
    }

    @Override
    public final void onClick(View view) {

        int indexDefault = ControlLBWelcomeActivity.INDEX_DEFAULT;
        this.activity.openEquipmentPage();
    }
}
