/*
 * Sends app-local broadcasts through LocalBroadcastManager, using the application context held by
 * AnalyticsConfig, either as a bare action or with a bundle of extras. A send failure is logged,
 * not thrown. The class also acts as a Matcher2 that accepts numbers from 0 to 511.
 */
package app.audio;

import android.content.Intent;
import android.os.Bundle;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.broadcast2.AnalyticsConfig;
import app.common.Log2;
import app.errors.ErrorCode;
import app.functional.Matcher2;

public final class BroadcastSender implements Matcher2 {

    public static void sendBroadcastWithExtras(final Bundle bundle, final String action) {
        final Intent intent = new Intent(action);
        intent.putExtras(bundle);
        try {
            LocalBroadcastManager.getInstance(AnalyticsConfig.instance.context).sendBroadcast(intent);
        } catch (Exception e) {
            // Only a masked form of the bundle goes into the log.
            Log2.errorWithException("LocalBroadcast", ErrorCode.ERR_00000024, "Failed to send broadcast with action: " + action
                    + " and bundle: " + Log2.mask(bundle.toString()) + ". And Reason is: ", e);
        }
    }

    public static void sendAction(String action) {
        final Intent intent = new Intent(action);
        try {
            LocalBroadcastManager.getInstance(AnalyticsConfig.instance.context).sendBroadcast(intent);
        } catch (Exception e) {
            Log2.errorWithException("LocalBroadcast", ErrorCode.ERR_00000023, "Failed to send broadcast with action: " + action + ". And Reason is: ", e);
        }
    }

    @Override
    public boolean matches(Object obj, Object obj2) {
        // The second argument is ignored, and a non-Number first argument throws
        // ClassCastException here.
        int intValue = ((Number) obj).intValue();

        // For example, 511 passes and 512 fails.
        return intValue >= 0 && intValue < 512;
    }

}
