/*
 * Click listener running one of two bodies chosen by variant, on a target cast to the type that
 * body needs. Variant 0 forwards a row tap to the Ob1SwitchList's checkable switch. Any other
 * variant logs an analytics click for the dialog, opens the system share chooser with a plain-text
 * message holding the SSID and security key, then dismisses the dialog.
 */
package com.orange.ob1.ui;

import android.content.Intent;
import android.view.View;

import analytics4.AnalyticsTracker;

import app.pridalor.PridaLorKeyDialogFragment;

import com.orange.mysosh.R;

public final class WifiKeyShareClickHandler implements View.OnClickListener {
    // Selects which of the shared listener bodies runs.
    public final int variant;
    public final Object target;

    public WifiKeyShareClickHandler(Object obj, int i) {
        this.variant = i;
        this.target = obj;
    }

    @Override
    public final void onClick(View view) {
        int i = variant;
        Object obj = this.target;
        switch (i) {
            case 0:
                // a tap on the row is passed to the switch
                Ob1Switch checkable = ((Ob1SwitchList) obj).getCheckable();
                // getCheckable may return null, and then the tap does nothing.
                if (checkable != null) checkable.performClick();
                return;
            default:
                // A target of another type throws ClassCastException on click.
                PridaLorKeyDialogFragment fragment = (PridaLorKeyDialogFragment) obj;
                AnalyticsTracker.trackClick(432, fragment.buildTrackingKey(), "partager_cle_securite_wifi_elbedex", "cle_securite_wifi_elbedex_" + fragment.getTabIndex(), "partager_cle_securite_wifi_elbedex", fragment.getCid(), null, null);
                Intent intent = new Intent("android.intent.action.SEND");
                intent.setType("text/plain");
                intent.putExtra("android.intent.extra.TEXT", fragment.getString(R.string.zenlania_nominal_wifi_share_security_key_share_content, fragment.getSsid(), fragment.getSecurityKey()));
                fragment.startActivity(Intent.createChooser(intent, null));
                fragment.dismiss();
                return;
        }
    }
}
