/*
 * Tracks the screen on/off flag held in the ScreenKpiProvider and dispatches events only when a
 * broadcast changes it. A SCREEN_ON action counts as on, and any other action, including a null
 * one, counts as off. On a change, the provider's flag is updated and two events are dispatched:
 * first SCREEN_ON or SCREEN_OFF, then SCREEN_STATE_CHANGED.
 */
package app.kpi2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import event.model.EventType2;
import alerting.log.LogUtils;
import alerting.util.ToggleEvent;

public final class ScreenStateReceiver extends BroadcastReceiver {
    public final ScreenKpiProvider tracker;

    public ScreenStateReceiver(ScreenKpiProvider tracker) {
        this.tracker = tracker;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        boolean isScreenOn = "android.intent.action.SCREEN_ON".equals(intent.getAction());
        // Computed before any update, so it decides both dispatch blocks below; e.g. with screenOn
        // false, a SCREEN_ON gives true and sends SCREEN_ON then SCREEN_STATE_CHANGED, while a
        // repeated SCREEN_ON gives false and only logs.
        boolean hasChanged = isScreenOn != this.tracker.screenOn;

        if ("android.intent.action.SCREEN_ON".equals(intent.getAction())) {
            LogUtils.logDebug("V3D-EQ-SCREEN",
                    "SCREEN_STATE;1;" + isScreenOn + ", current state was = " +
                            this.tracker.screenOn);
            if (hasChanged) {
                this.tracker.screenOn = isScreenOn;
                ToggleEvent toggleEvent = new ToggleEvent(isScreenOn);
                long currentTime = System.currentTimeMillis();
                this.tracker.dispatchEvent(EventType2.SCREEN_ON, toggleEvent, currentTime, null);
            }
        } else {
            LogUtils.logDebug("V3D-EQ-SCREEN",
                    "SCREEN_STATE:0;" + isScreenOn + ", current state was = " +
                            this.tracker.screenOn);
            if (hasChanged) {
                this.tracker.screenOn = isScreenOn;
                ToggleEvent toggleEvent = new ToggleEvent(isScreenOn);
                long currentTime = System.currentTimeMillis();
                this.tracker.dispatchEvent(EventType2.SCREEN_OFF, toggleEvent, currentTime, null);
            }
        }

        if (hasChanged) {
            this.tracker.screenOn = isScreenOn;
            ToggleEvent toggleEvent = new ToggleEvent(isScreenOn);
            long currentTime = System.currentTimeMillis();
            this.tracker.dispatchEvent(EventType2.SCREEN_STATE_CHANGED, toggleEvent, currentTime, null);
        }

    }
}
