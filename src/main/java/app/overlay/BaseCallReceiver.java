/*
 * Turns phone state broadcasts and outgoing call broadcasts into overlay callbacks. onReceive
 * first finds a number, taken from the outgoing extra, the incoming_number extra or
 * getPendingNumber, and strips the anonymous prefix from it. It then maps the state change to an
 * OverlayListener call. Two static fields carry state from one broadcast to the next: wasRinging
 * records whether the current call rang, and lastState holds the previous state string. Together
 * they let the IDLE branch tell a missed call, an answered incoming call and an ended outgoing
 * call apart. The casts to AbstractOverlayReceiver require every concrete receiver to extend that
 * class.
 */
package app.overlay;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.orange.phone.overlaymode.CallOverlayController;
import com.orange.phone.settings.multiservice.AnonymousConfig;
import com.orange.phone.settings.multiservice.MultiServiceManager;

public abstract class BaseCallReceiver extends BroadcastReceiver implements OverlayListener {
    /**
     * These are static, so their values survive between broadcasts, even when different receiver
     * instances handle them.
     */
    public static boolean wasRinging;
    public static String lastState;

    /**
     * Removes the anonymous prefix set in the multi-service configuration, but only when that
     * prefix is non-empty and the number starts with it. For example, with prefix "99" the number
     * "990123" becomes "0123". With no manager, no config or an empty prefix, the number is
     * returned unchanged.
     */
    public static String stripPrefix(String number) {
        MultiServiceManager instance = MultiServiceManager.instance;
        AnonymousConfig anonymousConfig;
        if (instance != null) {
            anonymousConfig = instance.anonymousConfig;
        } else {
            anonymousConfig = null;
        }
        String prefix;
        if (anonymousConfig != null) {
            prefix = anonymousConfig.anonymousPrefix;
        } else {
            prefix = "";
        }
        return !TextUtils.isEmpty(prefix) && number.startsWith(prefix) ? number.substring(prefix.length()) : number;
    }

    /**
     * This hook does nothing by default. Subclasses override it to react when a call goes idle.
     */
    public void onCallIdle() {
    }

    /**
     * By default there is no pending number, so a broadcast without a number only leads to
     * onCallIdle, and only when its state is IDLE.
     */
    public String getPendingNumber() {
        return null;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String number;
        // For an outgoing call, the start time is stamped and OUTGOING_START goes straight to the
        // controller. If the intent has no state extra, none of the branches below match and
        // lastState is reset to null.
        if ("android.intent.action.NEW_OUTGOING_CALL".equals(intent.getAction()) && intent.hasExtra("android.intent.extra.PHONE_NUMBER")) {
            String stringExtra = intent.getStringExtra("android.intent.extra.PHONE_NUMBER");
            if (stringExtra == null || stringExtra.length() == 0) {
                return;
            }
            number = stripPrefix(stringExtra);
            AbstractOverlayReceiver abstractOverlayReceiver = (AbstractOverlayReceiver) this;
            if (AbstractOverlayReceiver.shouldShowOverlay(context, number)) {
                CallOverlayController instance = CallOverlayController.getInstance(context, abstractOverlayReceiver, abstractOverlayReceiver);
                instance.setOutgoingStartTime(System.currentTimeMillis());
                instance.handleCallState(context, number, CallState.OUTGOING_START);
            }
            wasRinging = false;
        } else if (intent.hasExtra("incoming_number")) {
            String stringExtra2 = intent.getStringExtra("incoming_number");
            if (stringExtra2 == null || stringExtra2.length() == 0) {
                return;
            }
            number = stripPrefix(stringExtra2);
        } else {
            // A broadcast with no number can only end a call: other states are dropped and
            // lastState is left unchanged.
            String pendingNumber = getPendingNumber();
            if (pendingNumber == null || pendingNumber.length() == 0) {
                intent.getStringExtra("state");
                if (TelephonyManager.EXTRA_STATE_IDLE.equals(intent.getStringExtra("state"))) {
                    onCallIdle();
                }
                return;
            }
            number = stripPrefix(pendingNumber);
        }
        String stringExtra3 = intent.getStringExtra("state");
        if (TelephonyManager.EXTRA_STATE_RINGING.equals(stringExtra3)) {
            wasRinging = true;
            onRinging(context, number);
        } else if (TelephonyManager.EXTRA_STATE_IDLE.equals(stringExtra3)) {
            // If the call rang and then went off hook, it was answered. If it rang but never went
            // off hook, it may be a missed call, which the delayed check confirms. If it never
            // rang, it is treated as an outgoing call ending. onCallIdle follows in every case.
            if (wasRinging) {
                if (!TelephonyManager.EXTRA_STATE_OFFHOOK.equals(lastState)) {
                    onMissedCallCheck(context, number);
                } else {
                    onCallEndedAnswered(context, number);
                }
            } else {
                onCallEndedUnanswered(context, number);
            }
            onCallIdle();
        } else if (TelephonyManager.EXTRA_STATE_OFFHOOK.equals(stringExtra3)) {
            // OFFHOOK right after RINGING means an incoming call was answered, so
            // INCOMING_OFF_HOOK goes straight to the controller. OFFHOOK without ringing first is
            // handled as an outgoing call.
            if (TelephonyManager.EXTRA_STATE_RINGING.equals(lastState)) {
                wasRinging = true;
                AbstractOverlayReceiver abstractOverlayReceiver2 = (AbstractOverlayReceiver) this;
                if (AbstractOverlayReceiver.shouldShowOverlay(context, number)) {
                    CallOverlayController instance2 = CallOverlayController.getInstance(context, abstractOverlayReceiver2, abstractOverlayReceiver2);
                    instance2.setOutgoingStartTime(System.currentTimeMillis());
                    instance2.handleCallState(context, number, CallState.INCOMING_OFF_HOOK);
                }
            } else {
                wasRinging = false;
                onOutgoingCall(context, number);
            }
        }
        // This is stored last, so the next broadcast compares against the state from this one.
        lastState = stringExtra3;
    }
}
