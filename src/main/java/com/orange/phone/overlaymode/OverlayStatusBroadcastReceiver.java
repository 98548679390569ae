/*
 * Answers a query broadcast about overlay mode. When the action matches, it builds a result
 * broadcast addressed to the package named in the origin extra. That broadcast carries this app's
 * package name and the stored overlay-enabled flag, which defaults to false, and is then sent.
 * Intents with any other action are ignored.
 */
package com.orange.phone.overlaymode;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.Objects;

import app.overlay.OverlaySettings;

public class OverlayStatusBroadcastReceiver extends BroadcastReceiver {

    private static final String ACTION_OVERLAY_QUERY = "com.orange.phone.antispamsdk.OT_OVERLAY_QUERY";
    private static final String ACTION_OVERLAY_QUERY_RESULT = "com.orange.phone.antispamsdk.OT_OVERLAY_QUERY_RESULT";
    private static final String EXTRA_ORIGIN_PACKAGE = "com.orange.phone.antispamsdk.OT_ORIGIN_PACKAGE_EXTRA";
    private static final String EXTRA_OVERLAY_QUERY_RESULT = "com.orange.phone.antispamsdk.OT_OVERLAY_QUERY_RESULT_EXTRA";
    private static final String EXTRA_OVERLAY_RESULT = "com.orange.phone.antispamsdk.OT_OVERLAY_RESULT_EXTRA";
    private static final String KEY_IS_OVERLAY_ENABLED = "isOverlayEnabled";

    @Override
    public final void onReceive(Context context, Intent intent) {
        Objects.toString(intent);
        // Calling equals on the constant means an intent with a null action just gives false.
        if (ACTION_OVERLAY_QUERY.equals(intent.getAction())) {
            String originPackage = intent.getStringExtra(EXTRA_ORIGIN_PACKAGE);
            Intent queryResultIntent = new Intent(ACTION_OVERLAY_QUERY_RESULT);
            // Limits delivery of the reply to the package that the query named.
            queryResultIntent.setPackage(originPackage);
            queryResultIntent.putExtra(EXTRA_OVERLAY_QUERY_RESULT, context.getPackageName());
            OverlaySettings.getInstance(context).getBoolean(KEY_IS_OVERLAY_ENABLED, false);
            // Reads false when the setting was never stored.
            boolean isOverlayEnabled = OverlaySettings.getInstance(context).getBoolean(KEY_IS_OVERLAY_ENABLED, false);
            queryResultIntent.putExtra(EXTRA_OVERLAY_RESULT, isOverlayEnabled);
            // Sent at most once per matching query. No reply goes out for other actions.
            context.sendBroadcast(queryResultIntent);
        }
    }
}
