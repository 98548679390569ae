/*
 * Click handler that opens the system Wi-Fi settings screen from WifiConfirmFragment.
 */
package app.wifi3;

import android.content.Intent;
import android.view.View;

public final class WifiSettingsClickListener implements View.OnClickListener {
    public final WifiConfirmFragment fragment;

    public WifiSettingsClickListener(WifiConfirmFragment wifiConfirmFragment) {
        this.fragment = wifiConfirmFragment;
    }

    @Override
    public final void onClick(View view) {
        // The action string equals Settings.ACTION_WIFI_SETTINGS, and the intent is started
        // through the fragment, which must be attached.
        Intent intent = new Intent("android.settings.WIFI_SETTINGS");
        this.fragment.startActivity(intent);
    }
}
