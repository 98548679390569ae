package com.orange.ob1.ui;

import android.view.View;

import analytics4.AnalyticsTracker;

import app.DeeplinkIntentFactory;

import app.config4.ProviderRegistry;

import app.pridalor.PridaLorKeyDialogFragment;

/**
 * Variant 0 expects an Ob1SwitchList target, any other a PridaLorKeyDialogFragment; a wrong type
 * throws on click.
 */
public final class Ob1SwitchListClickHandler implements View.OnClickListener {
    // Selects which of the shared listener bodies runs.
    public final int variant;
    public final Object target;

    public Ob1SwitchListClickHandler(Object obj, int i) {
        this.variant = i;
        this.target = obj;
    }

    @Override
    public final void onClick(View v) {
        int i = variant;
        Object obj = this.target;
        switch (i) {
            case 0:
                // the switch's own click, reported as a click on the row
                ((Ob1SwitchList) obj).fireClickEvent((Ob1SwitchList) obj);
                return;
            default:
                PridaLorKeyDialogFragment fragment = (PridaLorKeyDialogFragment) obj;
                // Tracked before navigating, so the click is recorded even if startActivity
                // throws.
                AnalyticsTracker.trackClick(432, fragment.buildTrackingKey(), "generer_qrcode_cle_securite_wifi_elbedex", "cle_securite_wifi_elbedex_" + fragment.getTabIndex(), "generer_qrcode_cle_securite_wifi_elbedex", fragment.getCid(), null, null);
                fragment.startActivity(((DeeplinkIntentFactory) ProviderRegistry.getNavigationProvider()).wifiQrCode(fragment.requireContext(), fragment.getSsid(), fragment.getSecurityKey(), fragment.getSecurityMode(), fragment.getFrequency(), fragment.getTabIndex(), fragment.getCid()));
                // The dialog closes only after the QR screen has been started.
                fragment.dismiss();
                return;
        }
    }
}
