/*
 * Telephony callback that forwards each change of the user's mobile data setting, as a boolean,
 * straight to the monitor inside its holder, with no filtering or state of its own.
 */
package app.cell;

import android.telephony.TelephonyCallback;
import android.telephony.TelephonyCallback.UserMobileDataStateListener;

public final class MobileDataStateCallback extends TelephonyCallback implements UserMobileDataStateListener {

    public final SubscriptionTelephonyListener.CellMonitorHolder holder;

    public MobileDataStateCallback(SubscriptionTelephonyListener.CellMonitorHolder holder2) {
        this.holder = holder2;
    }

    public final void onUserMobileDataStateChanged(boolean state) {
        this.holder.monitor.onMobileDataStateChanged(state);
    }
}
