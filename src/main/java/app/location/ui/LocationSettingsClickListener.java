/*
 * Click listener that opens the system location-source settings screen by starting an activity for
 * the android.settings.LOCATION_SOURCE_SETTINGS intent action from the stored fragment; each click
 * builds a new Intent.
 */
package app.location.ui;

import android.content.Intent;
import android.view.View;

public final class LocationSettingsClickListener implements View.OnClickListener {
    public final MobileNetworkHomeFragment activity;

    public LocationSettingsClickListener(MobileNetworkHomeFragment mobileNetworkHomeFragment) {
        this.activity = mobileNetworkHomeFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        Intent intent = new Intent("android.settings.LOCATION_SOURCE_SETTINGS");
        this.activity.startActivity(intent);
    }
}
